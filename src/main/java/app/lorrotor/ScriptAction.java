/*
 * Script actions, each carrying its Chinese label in the name field.
 */
package app.lorrotor;

public enum ScriptAction {
    MakeVideo("用我的剧本一键成片"),
    Continue("继续"),
    LingGan("用此灵感生成AI剧本");

    public String name;

    private ScriptAction(String name) {
        this.name = name;
    }
}
