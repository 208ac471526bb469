package app.core;

public interface ProtocolListener {
    void onPacket(Packet packet);

    void onResponse(boolean z, Object obj);

    void onSendError(Throwable th);

    void onFrame(boolean z, Frame frame);

    void onReceiveError(Throwable th);
}
