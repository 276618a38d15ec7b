package listeners;

/** Marks the screen that PayManager tells of a finished WeChat payment (MainActivity). */
public interface PayResultObserver {
}
