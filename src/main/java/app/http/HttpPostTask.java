/*
 * Sends one form-encoded POST over HttpURLConnection and reports the outcome to an
 * HttpRequest.HttpCallback on the thread that runs it. The url first goes through
 * DataService.rewrite as an OkHttp Request, and the rewritten URL is the one used. A 200 reply
 * passes the joined body to onSuccess. Any other status passes the code and whatever error body
 * was read to onError, and an exception passes -1 and its message.
 */
package app.http;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.belmevel.baselib.net.DataService;

import okhttp3.Request;

public final class HttpPostTask implements Runnable {
    public final String url;
    public final int connectTimeout;
    public final int readTimeout;
    public final String body;
    public final HttpRequest.HttpCallback callback;
    /**
     * The argument order differs from the field order: the two timeouts in milliseconds come
     * first, then the callback, url and body.
     */
    public HttpPostTask(int connectTimeout, int readTimeout, HttpRequest.HttpCallback callback,String url,String body){
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.body = body;
        this.callback = callback;
    }
    @Override
    public final void run() {
        String urlTemp = url;
        int connectTimeoutTemp = connectTimeout;
        int readTimeoutTemp = readTimeout;
        String bodyTemp = body;
        HttpRequest.HttpCallback callbackTemp = callback;
        HttpURLConnection connection = null;
        try {
            // Building the Request parses urlTemp, so a malformed url throws here and ends in
            // onError(-1, ...).
            URL url = DataService.rewrite(new Request.Builder().url(urlTemp).build()).url().url();
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectTimeoutTemp);
            connection.setReadTimeout(readTimeoutTemp);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            //设置请求头内容类型,这里指发送的是表单元素参数格式
            connection
                    .setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            //建立实际的连接
            connection.connect();
            //获取输出流
            OutputStream outputStream = connection.getOutputStream();
            // getBytes() uses the platform default charset. A null body throws here, the finally
            // still closes the stream, and the error is reported as onError(-1, ...).
            try {
                //发送了参数
                outputStream.write(bodyTemp.getBytes());
                //刷新请求
                outputStream.flush();
            } finally {
                //关闭流
                outputStream.close();
            }

            // 存储网页的响应结果
            String result = "";
            //判断是否请求成功，请求成功的状态码是200
            int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success. Other 2xx codes, such as 201, go to the error
            // branch.
            if (responseCode == 200) {
                //使用BufferedReader
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String temp = "";
                try {
                    //一行一行地读取相应结果
                    while ((temp = reader.readLine()) != null) {
                        // readLine strips line terminators, so a multi-line body arrives joined
                        // with no newlines.
                        result += temp;
                    }
                } finally {
                    //关闭流
                    reader.close();
                }
                //关闭连接
                connection.disconnect();
                if (callbackTemp != null) callbackTemp.onSuccess(result);
            } else {
                // Error lines are likewise joined with no separators.
                StringBuffer errorResult = new StringBuffer();
                try {
                    BufferedReader errorReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    String errorLine;
                    while ((errorLine = errorReader.readLine()) != null) {
                        errorResult.append(errorLine);
                    }
                    errorReader.close();
                } catch (Exception e) {
                    // 错误内容读取失败时，仍以已读取的内容回调
                } finally {
                    // Disconnect and onError run in finally, so the callback fires even when the
                    // error stream cannot be read.
                    connection.disconnect();
                    if (callbackTemp!=null){
                        callbackTemp.onError(responseCode, errorResult.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (connection != null) connection.disconnect();
            // e.getMessage() can be null, so onError may receive a null message.
            if (callbackTemp != null) callbackTemp.onError(-1, e.getMessage());
        }
    }
}
