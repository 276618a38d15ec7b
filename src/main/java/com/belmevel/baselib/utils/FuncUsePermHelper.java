/*
 * Decides whether a function's free uses are exhausted and, if so, sends the user toward payment.
 * checkFuncUsePerm compares the use count, limit and points from UserManage. When the function is
 * blocked, it shows PopPointsOverPay to VIP users or calls showVipPayPage for others; showPayPopup
 * runs the same routing without the check. showVipPayPage stores the function id in lastFuncId,
 * picks an entry-source tag for UserManage.setFrontTag, and starts VipPayActivity for result on
 * the current activity. showFuncPermPopup stands apart and shows PopFuncUsePerm for some channels.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.lorrotor.HomeTab;
import app.lorrotor.PayEnterSource;
import com.belmevel.quatetor.pop.PopPointsOverPay;
import com.belmevel.quatetor.ui.VipPayActivity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import app.core.AppContext;

public final class FuncUsePermHelper {
    /**
     * Set by showVipPayPage to the function id that last opened the pay page, and overwritten on
     * every call.
     */
    public static int lastFuncId;
    public static boolean payPopupShowing;

    /**
     * Returns true when the function is blocked, in which case a payment surface has already been
     * opened. False means the caller may proceed.
     */
    public static boolean checkFuncUsePerm(int funcId) {
        boolean result;
        String phone = UserManage.getUserBean().phoneNum;
        int usedCount = UserManage.getFuncUseCount(funcId);
        int funcLimit = UserManage.getFuncLimit(funcId);
        int totalPoint = UserManage.getUserPoints();
        if (!TextUtils.isEmpty(phone)) {
            phone.contains("130000000");
        }
        // Only functions in this group treat a limit of -1 as unlimited; the other branch has no
        // such exemption.
        boolean isNeedPermFunc = funcId == HomeTab.AI_TOOL.id || funcId == HomeTab.AI_CHAT.id || funcId == HomeTab.AI_ASSISTANT.id || funcId == UserManage.funcIdImageSing || funcId == UserManage.funcIdTextDraw || funcId == UserManage.funcIdImageMerge;
        if (isNeedPermFunc) {
            // Blocked only when points are used up, a limit is set and the count has reached it.
            // Limit 3, used 3, points 0 gives true; with 5 points, or with limit -1, it gives
            // false.
            if (totalPoint <= 0 && funcLimit != -1) {
                result = usedCount >= funcLimit;
            } else {
                result = false;
            }
        } else {
            // Here the limit is compared directly, so with limit 3 and 3 uses the result is true
            // only when points are 0 or less.
            if (usedCount >= funcLimit) {
                result = totalPoint <= 0;
            } else {
                result = false;
            }
        }
        if (result) {
            boolean isUserVip = UserManage.isVip();
            UserManage.hasNewUser();
            // VIP users get the points popup instead of the pay page.
            if(isUserVip) {
                Activity activity = AppContext.getCurrentActivity();
                PopPointsOverPay popPointsOverPay = new PopPointsOverPay(activity);
                popPointsOverPay.showPopupWindow();
            }
            else {
                // Keep this branch in step with showPayPopup, which repeats the same funnel report
                // and pay-page call.
                boolean isBeltaRaFunc = funcId == HomeTab.AI_MUSIC.id || funcId == UserManage.funcIdZaltaRel;
                if (isBeltaRaFunc) {
                    FunnelEventReporter.getInstance().reportEvent(10, FunnelEventReporter.beltaRaFunnelId);
                }
                showVipPayPage(funcId);
            }
        }
        return result;
    }

    /**
     * Same routing as the blocked branch of checkFuncUsePerm, but without checking counts or
     * points.
     */
    public static void showPayPopup(int funcId) {
        if (UserManage.isVip()) {
            Activity activity = AppContext.getCurrentActivity();
            PopPointsOverPay popPointsOverPay = new PopPointsOverPay(activity);
            popPointsOverPay.showPopupWindow();
            return;
        }
        boolean isBeltaRaFunc = funcId == HomeTab.AI_MUSIC.id || funcId == UserManage.funcIdZaltaRel;
        if (isBeltaRaFunc) {
            FunnelEventReporter.getInstance().reportEvent(10, FunnelEventReporter.beltaRaFunnelId);
        }
        showVipPayPage(funcId);
    }

    /**
     * Returns true only when the popup was shown, with funcUsePermListener set as its callback
     * before showPopupWindow.
     */
    public static boolean showFuncPermPopup(PopFuncUsePerm.FuncUsePermListener funcUsePermListener) {
        boolean result;
        String channel = UserManage.getUmChannel();
        // Requires a non-null channel, because equals is called on it. Users whose bean already
        // has hadFuncUsePerm never see the popup.
        if ((channel.equals("oppo") || channel.equals("moying")) && !UserManage.getUserBean().hadFuncUsePerm) {
            result = true;
        } else {
            result = false;
        }
        if (result) {
            Activity activity = AppContext.getCurrentActivity();
            PopFuncUsePerm popFuncUsePerm = new PopFuncUsePerm(activity);
            popFuncUsePerm.callback = funcUsePermListener;
            popFuncUsePerm.showPopupWindow();
        }
        return result;
    }

    public static void showVipPayPage(int funcId) {
        lastFuncId = funcId;
        // This group is tested first. Ids matching none of the branches below leave the front tag
        // at its previous value.
        if (funcId == HomeTab.AI_VIDEO.id || funcId == UserManage.funcIdTextDraw || funcId == UserManage.funcIdVideoAlias || funcId == UserManage.funcIdImageSing) {
            UserManage.setFrontTag(PayEnterSource.VIDEO_MAKE_ENTER.fromType);
        } else {
            if(funcId == HomeTab.AI_CHAT.id) {
                UserManage.setFrontTag(PayEnterSource.CHAT_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_TOOL.id) {
                UserManage.setFrontTag(PayEnterSource.AI_TOOL_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_MUSIC.id || funcId == UserManage.funcIdZaltaRel || funcId == UserManage.funcIdDaltaDor || funcId == UserManage.funcIdSelreRen) {
                UserManage.setFrontTag(PayEnterSource.AI_MUSIC_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_IMG_VIDEO.id) {
                UserManage.setFrontTag(PayEnterSource.AI_IMG_VIDEO_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_MUSCLE.id) {
                UserManage.setFrontTag(PayEnterSource.AI_MUSCLE_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_PPT_FILE.id || funcId == UserManage.funcIdPptFile) {
                UserManage.setFrontTag(PayEnterSource.AI_PPT_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_DRAWING.id || funcId == UserManage.funcIdImageMerge || funcId == UserManage.funcIdDrawAliasA
                    || funcId == UserManage.funcIdDrawAliasB || funcId == UserManage.funcIdExtra || funcId == UserManage.funcIdDrawAliasC) {
                // Drawing ids start from the general draw tag, and four of them override it.
                // funcIdImageMerge and AI_DRAWING keep AI_DRAW_ENTER.
                int fromType = PayEnterSource.AI_DRAW_ENTER.fromType;
                if (funcId == UserManage.funcIdDrawAliasA) {
                    fromType = PayEnterSource.AI_DRAW_DOWNLOAD_ENTER.fromType;
                }
                else {
                    if(funcId == UserManage.funcIdDrawAliasB) {
                        fromType = PayEnterSource.AI_DRAW_DEFAULT_PROMPT_ENTER.fromType;
                    }
                    else if(funcId == UserManage.funcIdDrawAliasC) {
                        fromType = PayEnterSource.AI_DRAW_MODULE_BORN_ENTER.fromType;
                    }
                    else if(funcId == UserManage.funcIdExtra) {
                        fromType = PayEnterSource.AI_DRAW_INSPIRATION_ENTER.fromType;
                    }

                }

                UserManage.setFrontTag(fromType);
            }
            else if(funcId == HomeTab.AI_PIC_DANCE.id) {
                UserManage.setFrontTag(PayEnterSource.AI_PIC_DANCE_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_PERSON.id) {
                UserManage.setFrontTag(PayEnterSource.AI_PERSON_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_PIC_MOSAIC.id) {
                UserManage.setFrontTag(PayEnterSource.AI_PIC_MOSAIC_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_PIC_ENHANCE.id) {
                UserManage.setFrontTag(PayEnterSource.AI_PIC_ENHANCE_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_PIC_SING.id) {
                UserManage.setFrontTag(PayEnterSource.AI_PIC_SING_ENTER.fromType);
            }
            else if(funcId == HomeTab.AI_BLESSING.id) {
                UserManage.setFrontTag(PayEnterSource.AI_BLESS_ENTER.fromType);
            }
        }
        // Extras are gathered in a bare Intent and copied to the launch intent with putExtras;
        // KEY_PAGE_FROM carries the function id.
        Intent intent = new Intent();
        intent.putExtra("PAY_PAGE_TITLE", "免费次数已用尽");
        intent.putExtra("KEY_PAGE_FROM", funcId);
        // Requires a current activity. The pay page's result returns to that activity's
        // onActivityResult with request code 1000.
        Activity activity = AppContext.getCurrentActivity();
        Intent payIntent = new Intent(activity, VipPayActivity.class);
        // Reset to false before each launch from here.
        VipPayActivity.isNewPayFlow = false;
        payIntent.putExtras(intent);
        activity.startActivityForResult(payIntent, 1000);
    }
}
