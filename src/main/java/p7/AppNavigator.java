package p7;

/**
 * Holds the application object that handles navigation requests (login, pay pages); the
 * application sets itself here when it starts.
 */
public final class AppNavigator {
    private static final AppNavigator INSTANCE = new AppNavigator();

    public Object _navigationHandler;

    public static AppNavigator getInstance() {
        return INSTANCE;
    }
}
