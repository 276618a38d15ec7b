/*
 * Where a script came from, as ids 0 to 6 matching ordinals.
 */
package app.lorrotor;

public enum ScriptSource {
    Auto(0), Custom(1), History(2), Guide(3), NoWordMusic(4), AIWordMusic(5),INSPIRATION(6);

    public int id;

    private ScriptSource(int id) {
        this.id = id;
    }

}
