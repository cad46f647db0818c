/*
 * Keeps a single SignalR hub connection to the chat server inside a started Android service and
 * turns incoming hub calls into EventBus events. Callers use the static tryConnect and disconnect
 * helpers, which send intents that onStartCommand handles. Connecting replaces any connection that
 * is not in the Connected state; disconnecting drops the connection and stops the service. Once
 * the connection reports Connected, handlers for new messages, typing indicators and seen receipts
 * are registered on the hub proxy. The message handler shares the service's set of received ids,
 * so a given message id is posted and notified once per service instance.
 */
package com.ralvevex.app10152.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app10152.MainApplication;
import com.ralvevex.app10152.component.AccountManager;
import com.ralvevex.app10152.component.notification.NotificationHandler;
import com.ralvevex.app10152.model.chat.ChatIsTypingModel;
import com.ralvevex.app10152.model.chat.ChatSeenModel;
import com.ralvevex.app10152.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app10152.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app10152.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatService extends Service {

    /**
     * Intent actions understood by onStartCommand; any other action is ignored.
     */
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    private static final String SERVER_HUB_CHAT = "ChatHub";

    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    @Inject
    AccountManager mAccountManager;
    @Inject
    NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;

    /**
     * Ids of messages already delivered. The service owns this set and passes it by reference to
     * each ChatMessageHandler, so it survives reconnects but is lost when the service is
     * destroyed.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    /**
     * If the service is already running, this only delivers another onStartCommand, so calling it
     * again asks for a fresh connection check rather than creating a second service.
     */
    public static void tryConnect(Context context) {
        Intent startIntent = new Intent(context, ChatService.class);
        startIntent.setAction(ACTION_TRY_CONNECT);
        context.startService(startIntent);
    }

    public static void disconnect(Context context) {
        Intent startIntent = new Intent(context, ChatService.class);
        startIntent.setAction(ACTION_DISCONNECT);
        context.startService(startIntent);
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Injection runs here, before any onStartCommand, because startSignalR reads
        // mAccountManager and the message handler needs mNotificationHandler.
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);
        // A null intent reaches this method when the system restarts the service; in that case
        // nothing is connected or torn down.
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    // Example: a connection in the Reconnecting or Disconnected state is
                    // disconnected and nulled, so the check below builds a new one. A Connected
                    // connection is kept and nothing else happens.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                case ACTION_DISCONNECT:
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a new connection to the API base URL plus "signalr", passing the stored access token
     * in the query string as bearer_token. The Android platform component is loaded first, before
     * the connection is created. The hub proxy is created and the state callback attached before
     * start is called.
     */
    private void startSignalR() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        try {
            System.out.println("https://api.example/signalr");
            mHubConnection = new HubConnection(com.ralvevex.app10152.Configuration.apiBaseUrl() + "signalr", "bearer_token=" + mAccountManager.restoreAccessToken(),
                    true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // prepareRequest does nothing, so requests get no extra headers and the token travels only
        // in the query string.
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
                // not in use
            }
        });
        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);

        AutomaticTransport transport = new AutomaticTransport(mHubConnection.getLogger());
        // Subscriptions are added only when the state changes to Connected, and again on every
        // later change into Connected for this connection.
        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Timber.d("State changed: " + newState.name());
                if (newState == ConnectionState.Connected) {
                    // The service's own pool is passed in, so every handler instance checks
                    // against the same set of delivered ids.
                    ChatMessageHandler messageReceiver = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, messageReceiver, ChatMessage.class);
                    ChatIsTypingHandler isTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, isTypingHandler, ChatIsTypingModel.class);
                    ChatMessageSeenHandler seenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, seenHandler, ChatSeenModel.class);
                }
            }
        });
        // AutomaticTransport lets the client choose which transport to use for this connection.
        mHubConnection.start(transport);
    }

    /**
     * Static nested class, so it keeps only the two references it is given and none to the
     * service.
     */
    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;

        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage message) {
            Timber.d("Receiving: " + message);
            // Example: a message with id 42 is posted and notified the first time; any later
            // arrival with id 42 finds it in the pool and is dropped.
            if (!mReceivedMessagesPool.contains(message.getId())) {
                mReceivedMessagesPool.add(message.getId());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(message));
                mNotificationHandler.postChatMessage(message);
            }
        }
    }

    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        @Override
        public void run(ChatIsTypingModel isTyping) {
            Timber.d("Receiving: " + isTyping);
            // The payload is forwarded unchanged inside the event; no notification is raised for
            // typing updates.
            EventBus.getDefault().post(new ChatIsTypingEvent(isTyping));
        }
    }

    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        @Override
        public void run(ChatSeenModel seenMessage) {
            Timber.d("Receiving: " + seenMessage);
            // Seen receipts are likewise only posted to EventBus, without deduplication.
            EventBus.getDefault().post(new ChatMessageSeenEvent(seenMessage));
        }
    }

    /**
     * Discards all log output from the SignalR client.
     */
    private static class SignalRLogger implements Logger {

        @Override
        public void log(String message, LogLevel logLevel) {
        }
    }
}
