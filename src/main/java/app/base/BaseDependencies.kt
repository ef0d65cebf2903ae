package app.base

import app.network.ApiError
import app.network.ApiResult
import app.network.ApiSuccess
import com.galnenor.prayer_alarm.network.ApiService
import com.galnenor.prayer_alarm.network.models.BaseResponse
import kotlinx.coroutines.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Network access shared by the screens' dependency holders: the prayer-times service and a safe
 * call wrapper. The service is built on first use against baseUrl.
 */
open class BaseDependencies {

    /** Base URL of the prayer-times service; a subclass may read it from a setting. */
    open val baseUrl: String
        get() = DEFAULT_BASE_URL

    /**
     * Lazy, so baseUrl is read once: a change after the first api use is ignored. Retrofit rejects
     * a base URL that does not end in "/".
     */
    val api: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /** Runs one call; its answer becomes ApiSuccess, any failure ApiError. */
    suspend fun execute(block: suspend () -> BaseResponse<*>): ApiResult {
        return try {
            ApiSuccess(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only Exceptions become ApiError; Errors such as OutOfMemoryError still propagate.
            ApiError(e)
        }
    }

    companion object {
        /** The real service. */
        const val DEFAULT_BASE_URL = "https://api.aladhan.com/v1/"

        /**
         * Key of the base URL setting in the network cache preferences (network_cache_perf); runs
         * and tests put the stand-in server's URL there. Absent means the real service.
         */
        const val BASE_URL_SETTING = "base_url"
    }
}
