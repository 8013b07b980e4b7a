// Stand-in for the host platform's message queue: delivers one message body, read from the file named on the
// command line or from standard input, to the write-back consumer, and prints how the consumer settled it.
package kd.bos.mq;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import kd.taxc.tctsa.business.mq.consumer.TjsjbWriteBackConsumer;

public class MessageQueueHost {

    public static void main(String[] args) throws IOException {
        byte[] body = args.length > 0 ? Files.readAllBytes(Paths.get(args[0])) : System.in.readAllBytes();
        // The id is always msg-1 and resend always false here; the platform's queue gives each
        // message its own id and flags redeliveries.
        new TjsjbWriteBackConsumer().onMessage(new String(body, StandardCharsets.UTF_8).trim(), "msg-1", false, new MessageAcker() {
            @Override
            public void ack(String messageId) {
                System.out.println("ack " + messageId);
            }

            @Override
            public void deny(String messageId) {
                System.out.println("deny " + messageId);
            }

            @Override
            public void discard(String messageId) {
                System.out.println("discard " + messageId);
            }
        });
    }
}
