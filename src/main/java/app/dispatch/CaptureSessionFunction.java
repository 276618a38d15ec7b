/*
 * Builds one capture-session step as a chain of futures. apply reads the owner's SessionState and
 * assembles a Plan whose action list may get a reset and then either a configure or a preview
 * action. When actions exist, PreviewStage and then ReleaseStage are chained after an optional
 * wait. A ResultStage always follows, and a ViewActionRunnable holding the plan's result is
 * attached as a listener; every stage and the listener run on the plan's executor.
 */
package app.dispatch;

import app.camera.CaptureFlags;
import app.concurrent.CancellableTaskHolder;
import app.future.ChainedFuture;
import app.future.Function;
import app.future.FutureUtils;

import java.util.List;
import java.util.concurrent.Executor;

public final class CaptureSessionFunction implements Function {
   public final ActivityResultHandler owner;
   public final List sources;
   public final int sessionId;
   public final int flags;
   public final int mode;

   public CaptureSessionFunction(ActivityResultHandler owner, List sources, int mode, int sessionId, int flags) {
      this.owner = owner;
      this.sources = sources;
      this.mode = mode;
      this.sessionId = sessionId;
      this.flags = flags;
   }

   @Override
   public final CancellableTaskHolder apply(Object input) {
      ActivityResultHandler handler = this.owner;
      List sourceList = this.sources;
      int requestMode = this.mode;
      int session = this.sessionId;
      int requestFlags = this.flags;
      SessionState state = handler.state;
      CaptureFlags captureFlags = new CaptureFlags(state.cameraId, 1);
      SessionState.Plan plan = new SessionState.Plan(state.mode, state.timeout, state.stateId, state.executor, captureFlags);
      // Mode 0 puts a reset first in the action list, so it comes before any configure or preview
      // action added below.
      if(requestMode == 0) {
         SessionState.ResetAction resetAction = new SessionState.ResetAction(state.stateId);
         plan.actions.add(resetAction);
      }

      if(state.hasPreview) {
         // Configure is chosen for a legacy device, for state mode 3, or when flags equal 1; for
         // example, a non-legacy device in mode 2 with flags 0 gets a preview action instead.
         boolean configure = state.device.isLegacy || state.mode == 3 || requestFlags == 1;

         if(configure) {
            SessionState.ConfigureAction configureAction = new SessionState.ConfigureAction(state.stateId, session, state.timeout);
            plan.actions.add(configureAction);
         } else {
            SessionState.PreviewAction previewAction = new SessionState.PreviewAction(state.stateId, session, captureFlags);
            plan.actions.add(previewAction);
         }
      }

      CancellableTaskHolder future = FutureUtils.immediate(null);
      if(!plan.actions.isEmpty()) {
         CancellableTaskHolder pending;
         // When the plan's result is already set, a zero-delay WaitAction is enqueued on the plan
         // owner and the preview stage waits for its future; otherwise the chain starts from an
         // already completed future.
         if(plan.result.isSet()) {
            SessionState.WaitAction waitAction = new SessionState.WaitAction(0L, null);
            plan.owner.enqueue(waitAction);
            pending = waitAction.future;
         } else {
            pending = FutureUtils.immediate(null);
         }

         Function previewStage = new PreviewStage(plan, session);
         Executor previewExecutor = plan.executor;
         ChainedFuture previewChain = ChainedFuture.from(pending).then(previewStage, previewExecutor);
         Function releaseStage = new ReleaseStage(plan);
         Executor releaseExecutor = plan.executor;
         future = previewChain.then(releaseStage, releaseExecutor);
      }

      ChainedFuture resultChain = ChainedFuture.from(future).then(new ResultStage(plan, sourceList, session), plan.executor);
      SessionState.Result result = plan.result;
      ViewActionRunnable finishAction = new ViewActionRunnable(0, result);
      resultChain.addListener(finishAction, plan.executor);
      return FutureUtils.wrap(resultChain);
   }
}
