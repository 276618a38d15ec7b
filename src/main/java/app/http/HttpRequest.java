/*
 * Runs each POST on its own new thread with a 10 s connect timeout and a 5 s read timeout.
 * Callbacks fire on that thread.
 */
package app.http;

public final class HttpRequest {
    public static final int INITIAL_VALUE;
    static {
        INITIAL_VALUE = 0;
        System.currentTimeMillis();
    }
    public HttpRequest(){

    }

    public static void post(String url,String params,HttpCallback call){
        HttpPostTask task = new HttpPostTask(10000,5000,call,url,params);
        Thread thread = new Thread(task);
        thread.start();
    }


    public interface HttpCallback{
        void onSuccess(String result);
        void onError(int errorCode,String errorMsg);
    }
}
