/*
 * OkHttp callback that ignores failures and closes each response without reading it.
 */
package app.base

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class SilentCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {

    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
