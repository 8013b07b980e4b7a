// Stand-in for the host platform's MessageConsumer: what the host's message queue calls.
package kd.bos.mq;

public interface MessageConsumer {

    void onMessage(Object body, String messageId, boolean resend, MessageAcker acker);

    String getRouteKey();
}
