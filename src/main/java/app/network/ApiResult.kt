package app.network

import com.galnenor.prayer_alarm.network.models.BaseResponse

/** Outcome of one call made through BaseDependencies.execute. */
sealed class ApiResult

/** The call answered; response is the decoded body. */
class ApiSuccess(val response: BaseResponse<*>) : ApiResult()

/** The call failed (no network, an HTTP error or an unreadable body). */
class ApiError(val error: Throwable) : ApiResult()
