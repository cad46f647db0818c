package com.ralvevex.app10152.push.baidu

import android.content.Context
import com.ralvevex.app10152.MainApplication
import com.ralvevex.app10152.component.network.RequestManager
import com.ralvevex.app10152.component.network.ResponseSubscriber
import com.ralvevex.app10152.component.network.RetrofitException
import com.ralvevex.app10152.component.notification.NotificationHandler
import com.ralvevex.app10152.model.push.RegisterBaiduDeviceModel
import com.ralvevex.app10152.util.getDeviceId
import com.baidu.android.pushservice.PushMessageReceiver
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Receives Baidu push callbacks. Only onBind and onMessage act; the other callbacks just log.
 */
class BaiduPushReceiver : PushMessageReceiver() {

    /**
     * The system creates receivers with no arguments, so these are fetched from the application
     * injector on first use and reused afterwards.
     */
    private var notificationHandler: NotificationHandler? = null
    private var requestManager: RequestManager? = null

    private fun registerDevice(context: Context, userId: String, channelId: String) {
        if (requestManager == null) {
            // This cast requires the application class to be MainApplication.
            requestManager = (context.applicationContext as MainApplication).injector.requestManager()
        }

        // The Baidu userId and channelId are sent together with this device's id.
        val registerModel = RegisterBaiduDeviceModel(userId, channelId, getDeviceId(context))
        // Both callbacks are empty, so the outcome of the registration is neither logged nor
        // retried.
        requestManager!!.registerBaiduDevice(registerModel, object : ResponseSubscriber<ResponseBody>() {
            override fun onSuccess(response: ResponseBody) {}
            override fun onError(exception: RetrofitException, errorId: Int?, errorMsg: String?) {}
        })
    }

    private fun postPush(context: Context, customContentString: String) {
        if (notificationHandler == null) {
            notificationHandler = (context.applicationContext as MainApplication).injector.notificationHandler()
        }

        notificationHandler!!.post(customContentString)
    }

    /**
     * 调用PushManager.startWork后，sdk将对push
     * 服务端注册，并将结果通过onBind返回。 若注册成功，可以使用channelId和userId给用户发送消息。
     *
     * @param context
     * 上下文
     * @param errorCode
     * 错误码。0表示绑定成功；非0表示失败。
     * @param userId
     * 本地device在云推送的唯一标识
     * @param channelId
     * 当前device所绑定user的channelId
     * @param requestId
     * 请求标识
     */
    override fun onBind(context: Context, errorCode: Int, appId: String, userId: String,
                        channelId: String, requestId: String) {
        Timber.d("onBind errorCode=$errorCode, appId $appId, userId=$userId, channelId=$channelId, requestId=$requestId")
        // The device is registered with the backend on every bind callback, whatever errorCode is.
        registerDevice(context, userId, channelId)
    }

    // The message text itself is posted as a notification.
    override fun onMessage(context: Context, message: String, customContentString: String) {
        Timber.d("onMessage message=" + message + " customContentString=" + customContentString)
        postPush(context, message)
    }

    /**
     * @param context
     * 上下文
     * @param title
     * 推送的通知的标题
     * @param description
     * 推送的通知的描述
     * @param customContent
     * 自定义内容,为空或者json字符串
     */
    override fun onNotificationArrived(context: Context, title: String, description: String,
                                       customContent: String) {
        // Only logged; postPush is called for messages, not for notifications.
        Timber.d("onNotificationArrived title=$title description=$description customContent=$customContent")
    }

    /**
     * 调用PushManager.stopWork后，sdk将对push
     * 服务端解绑定，可执行PushManager.startWork重新绑定。
     *
     * @param context
     * 上下文
     * @param errorCode
     * 错误码。0表示从云推送解绑定成功；非0表示失败。可以根据errorCode定位错误原因
     * @param requestId
     * 分配给对云推送的请求的id
     */
    override fun onUnbind(context: Context, errorCode: Int, requestId: String) {
        Timber.d("onUnbind errorCode=$errorCode requestId = $requestId")
    }

    /**
     * tag是开发者为用户指定的标签。
     *
     * @param context
     * 上下文
     * @param errorCode
     * 错误码
     * @param successTags
     * 设置成功的tag
     * @param failTags
     * 设置失败tag
     * @param requestId
     * 分配给对云推送的请求的id
     */
    override fun onSetTags(context: Context, errorCode: Int, successTags: List<String>,
                           failTags: List<String>, requestId: String) {
        Timber.d("onSetTags errorCode=$errorCode successTags=$successTags failTags=$failTags requestId=$requestId")
    }

    /**
     * @param context
     * 上下文
     * @param errorCode
     * 错误码
     * @param successTags
     * 设置成功的tag
     * @param failTags
     * 设置失败tag
     * @param requestId
     * 分配给对云推送的请求的id
     */
    override fun onDelTags(context: Context, errorCode: Int, successTags: List<String>,
                           failTags: List<String>, requestId: String) {
        Timber.d("onDelTags errorCode=$errorCode successTags=$successTags failTags=$failTags requestId=$requestId")
    }

    /**
     * @param context
     * 上下文
     * @param errorCode
     * 错误码。0表示获取成功；非0表示失败
     * @param tags
     * 当前应用设置的标签
     */
    override fun onListTags(context: Context, errorCode: Int, tags: List<String>, requestId: String) {
        // requestId is received but not logged.
        Timber.d("onListTags errorCode=$errorCode tags=$tags")
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context
     * 上下文
     * @param title
     * 推送的通知的标题
     * @param description
     * 推送的通知的描述
     * @param customContent
     * 自定义内容,为空或者json字符串
     */
    override fun onNotificationClicked(context: Context, title: String, description: String,
                                       customContent: String) {
        // A click is only logged; no screen is opened here.
        Timber.d("onNotificationClicked title=$title description=$description customContent=$customContent")
    }
}
