/*
 * Video generation models, each holding its display name in modelName.
 */
package app.lorrotor;

public enum VideoModel {
    HS("火山"), VD("VIDU"), hl("海螺");
    public String modelName;

    VideoModel(String name) {
        modelName = name;
    }
}
