/*
 * A Retrofit callback that stores the given id as the user id only on a 2xx response. Failures and
 * unsuccessful responses leave the stored id unchanged.
 */
package user

import okhttp3.ResponseBody
import purchase.PurchaseManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Once the server has moved the user to the purchase's account id, that id becomes the user id.
 */
class UserIdCallback(val userId: String) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) PurchaseManager.userIdManager.setUserId(userId)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }
}
