/*
 * Numeric ids 0 to 5 for slots in one-, two- and three-image layouts.
 */
package app.lorrotor;

public enum ImageLayout {
    Single(0), DoubleLeft(1), DoubleRight(2), ThirdLeft(3), ThirdMiddle(4), ThirdRight(5);

    public int id;

    private ImageLayout(int id) {
        this.id = id;
    }
}
