package callback;

/** The pay page that is open now (VipPayActivity and its variants); popups reach it through UserManage.payCallback. */
public interface PayPageCallback {
}
