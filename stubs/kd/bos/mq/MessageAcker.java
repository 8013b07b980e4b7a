// Stand-in for the host platform's MessageAcker: how a consumer settles a message.
package kd.bos.mq;

public interface MessageAcker {

    void ack(String messageId);

    void deny(String messageId);

    void discard(String messageId);
}
