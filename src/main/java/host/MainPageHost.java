package host;

/**
 * Marks the activity that hosts the main page tabs (MainActivity).
 */
public interface MainPageHost {
}
