/*
 * Plain stand-in for SMSSDK's EventHandler (cn.smssdk), written for this project: receives the
 * result of each SMSSDK call.
 */
package cn.smssdk;

public abstract class EventHandler {

    /**
     * event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_COMPLETE or RESULT_ERROR; data: the answer, a
     * Throwable for an error (its message a JSON object with "detail" and "description").
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
