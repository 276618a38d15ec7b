package app.viewbind;

/** Marks a class that holds the views bound from one inflated layout. */
public interface LayoutBinding {
}
