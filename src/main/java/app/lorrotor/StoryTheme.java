/*
 * Story theme categories; each constant's theme field holds its Chinese label, the first being the
 * hot-inspiration entry.
 */
package app.lorrotor;

public enum StoryTheme {
    ReMenLingGan("热门灵感"), XuanYi("悬疑"), XianDaiYanQing("现代言情"), XuanHuan("玄幻"), TongHua("童话"), MoRi("末日"), GuDaiYanQing("古代言情"), KongBu("恐怖"), KeHuan("科幻"), DongFangShenHua("东方神话");
    public String theme;

    private StoryTheme(String theme) {
        this.theme = theme;
    }
}
