package app.lorrotor;

/**
 * Ids 0 to 5 follow declaration order.
 */
public enum AiTaskType {
    BaiduChat(0),//百度
    ReportTask(1),//上报
    RiskCheck(2),//检测
    RandomBaiduChat(3),//百度
    DoubaoChat(4),//豆包
    AudioStartTask(5),
    ;


    public int id;

    AiTaskType(int id) {
        this.id = id;
    }

}
