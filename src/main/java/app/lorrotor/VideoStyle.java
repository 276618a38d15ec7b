/*
 * Video styles with a numeric videoStyleID, 14 or 12, and Chinese label.
 */
package app.lorrotor;

public enum VideoStyle {
    UniversalAnime(14, "万用动漫"), UniversalRealism(12, "万用写实");

    public int videoStyleID;
    public String name;

    VideoStyle(int id, String n) {
        videoStyleID = id;
        name = n;
    }
}
