/*
 * Rebuilds the service's api through buildClient, buildRetrofit and createApi. buildClient gets
 * the task's result string on success and null on failure.
 */
package app.dialog

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.utils.BaseRetrofitService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

class ServiceInitListener(
        private val service: BaseRetrofitService
): OnCompleteListener<Any?>, OnFailureListener {

    override fun onFailure(exception: Exception) {
        service.api = service.createApi(service.buildRetrofit(service.buildClient(AppPreferences.instance(), null)))
    }

    override fun onComplete(t: Task<Any?>) {
        // A failed task changes nothing here; only onFailure builds without the string.
        if (t.isSuccessful) service.api = service.createApi(service.buildRetrofit(service.buildClient(AppPreferences.instance(), t.result as String?)))
    }
}
