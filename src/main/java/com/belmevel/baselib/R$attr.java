/*
 * Gives integer IDs to custom XML attributes, which layouts set under the app namespace and views
 * read back through a TypedArray obtained from obtainStyledAttributes. Lookup goes by ID, not by
 * field name. Every value starts with 0x7F04, the attribute type in Android's package-type-entry
 * ID layout. Each field is a static final int with a literal, so javac copies the number into
 * every class that reads it, and changing a value means recompiling those readers.
 */
package com.belmevel.baselib;

/**
 * The dollar sign is a plain identifier character here, so Java source refers to this class as
 * R$attr.
 */
public final class R$attr
{

    /**
     * allCornerRadius and the four per-corner attributes below have separate IDs, so how the
     * single value and the corners combine is decided by whichever view reads them.
     */
    public static final int allCornerRadius        = 0x7F040033;
    public static final int audioType              = 0x7F040047;
    public static final int autoScrollMode         = 0x7F04004B;
    public static final int autoSoulScrollMode     = 0x7F040052;
    public static final int barBackIconRes         = 0x7F040073;
    public static final int barBackType            = 0x7F040074;
    public static final int barBgColor             = 0x7F040075;
    public static final int barMarginBottom        = 0x7F040077;
    public static final int barSize                = 0x7F040078;
    public static final int barTheme               = 0x7F040079;
    public static final int bottomLeftRadius       = 0x7F040093;
    public static final int bottomRightRadius      = 0x7F040095;
    /**
     * The ci_ group happens to run from 0x7F0400EF to 0x7F0400F8 without gaps, but callers must
     * still name each field rather than add an offset to ci_animator.
     */
    public static final int ci_animator            = 0x7F0400EF;
    public static final int ci_animator_reverse    = 0x7F0400F0;
    public static final int ci_drawable            = 0x7F0400F1;
    public static final int ci_drawable_unselected = 0x7F0400F2;
    public static final int ci_gravity             = 0x7F0400F3;
    public static final int ci_height              = 0x7F0400F4;
    public static final int ci_margin              = 0x7F0400F5;
    public static final int ci_orientation         = 0x7F0400F6;
    public static final int ci_select_width        = 0x7F0400F7;
    public static final int ci_width               = 0x7F0400F8;
    public static final int colorStyle             = 0x7F04014B;
    public static final int colorTheme             = 0x7F04015B;
    public static final int darkColor              = 0x7F0401BA;
    public static final int darkSoulColor          = 0x7F0401BB;
    public static final int defaultProgressContent = 0x7F0401C5;
    public static final int historyToolVisible     = 0x7F040284;
    public static final int isClipImage            = 0x7F0402AA;
    public static final int lightColor             = 0x7F04032C;
    public static final int lightSoulColor         = 0x7F04032D;
    public static final int lottieHeight           = 0x7F040347;
    public static final int lottieWidth            = 0x7F040348;
    public static final int manualScroll           = 0x7F04035E;
    public static final int manualSoulScroll       = 0x7F04035F;
    public static final int maxContent             = 0x7F040397;
    public static final int maxHeight              = 0x7F040398;
    public static final int maxProgressContent     = 0x7F04039C;
    public static final int minContent             = 0x7F0403A5;
    public static final int minProgressContent     = 0x7F0403A8;
    public static final int pageTitle              = 0x7F040403;
    public static final int pointsCount            = 0x7F040426;
    public static final int pointsIconRes          = 0x7F040427;
    public static final int pointsIconSize         = 0x7F040428;
    public static final int pointsLoadColor        = 0x7F040429;
    public static final int printTimeInterval      = 0x7F04043C;
    public static final int printTotalTime         = 0x7F04043D;
    /**
     * Each plain attribute and its Soul-named twin have their own IDs, for example radiusPercent
     * at 0x7F04044E and radiusSoulPercent at 0x7F04044F, so a value set under one name is never
     * returned when a view asks for the other.
     */
    public static final int radiusPercent          = 0x7F04044E;
    public static final int radiusSoulPercent      = 0x7F04044F;
    public static final int scrollSoulSpeed        = 0x7F04046E;
    public static final int scrollSpeed            = 0x7F04046F;
    public static final int seekBarBackgroundColor = 0x7F04047B;
    public static final int seekBarContent         = 0x7F04047D;
    public static final int seekBarHeight          = 0x7F04047E;
    public static final int seekBarIconColor       = 0x7F04047F;
    public static final int seekBarIconSize        = 0x7F040480;

    /**
     * seekBarProgressColor at 0x7F040483 sits three above seekBarIconSize at 0x7F040480; IDs in
     * this class are not contiguous, so none may be derived from a neighbour's.
     */
    public static final int seekBarProgressColor = 0x7F040483;
    public static final int smearColor           = 0x7F0404B7;
    public static final int smearSize            = 0x7F0404B8;
    public static final int startAngleX          = 0x7F0404CE;

    public static final int startAngleY           = 0x7F0404CF;
    public static final int startSoulAngleX       = 0x7F0404D8;
    public static final int startSoulAngleY       = 0x7F0404D9;
    public static final int topLeftRadius         = 0x7F04059B;
    public static final int topRightRadius        = 0x7F04059C;

    /**
     * The private constructor keeps the class from being instantiated, so it only carries its
     * static constants.
     */
    private R$attr() {}
}
