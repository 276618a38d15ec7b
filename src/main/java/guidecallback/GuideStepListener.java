package guidecallback;

/** A guide screen that moves to the given step. */
public interface GuideStepListener {
    void onStepChange(int step);
}
