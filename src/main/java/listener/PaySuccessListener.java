package listener;

/** A screen that the VIP goods widget reports to. */
public interface PaySuccessListener {
}
