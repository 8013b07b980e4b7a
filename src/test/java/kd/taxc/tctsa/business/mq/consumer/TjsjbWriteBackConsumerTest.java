/*
 * Drives TjsjbWriteBackConsumer.onMessage with JSON bodies and records how each message is settled
 * and which service it dispatches to. Each message names a topic, and the consumer either rewrites
 * its rows into the shape of one of the write-back records and calls a tctsa service, or forwards
 * the parsed refund message as it is. Static stores (the dispatch call list, MemoryStore and the
 * plug-in call list) are reset before each test, and again between deliveries inside one test. A
 * plug-in configuration row in MemoryStore makes the consumer run an ExtpointPlugin before its own
 * handling.
 */
package kd.taxc.tctsa.business.mq.consumer;

import static kd.taxc.tctsa.TestRows.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.mq.MessageAcker;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.MemoryStore;
import kd.taxc.tctsa.business.extpoint.ExtpointPlugin;

class TjsjbWriteBackConsumerTest {

    /**
     * Static because the consumer creates the plug-ins from the configured class name, so the test
     * holds no plug-in instance it could ask; it is cleared before each test.
     */
    private static final List<String> PLUGIN_CALLS = new ArrayList<>();

    /**
     * Kept per instance: JUnit makes a new test object for each test, so this list starts empty,
     * but tests that deliver twice clear it themselves.
     */
    private final List<String> settled = new ArrayList<>();

    @BeforeEach
    void clear() {
        DispatchServiceHelper.CALLS.clear();
        MemoryStore.clear();
        PLUGIN_CALLS.clear();
    }

    private void deliver(String body) {
        // Every delivery uses message id m1, so settlements read as "ack m1", "deny m1" or
        // "discard m1".
        new TjsjbWriteBackConsumer().onMessage(body, "m1", false, new MessageAcker() {
            public void ack(String id) {
                settled.add("ack " + id);
            }

            public void deny(String id) {
                settled.add("deny " + id);
            }

            public void discard(String id) {
                settled.add("discard " + id);
            }
        });
    }

    /** Checks the one service call (service, method, then its arguments) and that the message was acked. */
    private void assertForwarded(String service, String method, Object... args) throws Exception {
        // Exactly one settlement, an ack, and exactly one dispatched call are expected.
        assertEquals(List.of("ack m1"), settled);
        assertEquals(1, DispatchServiceHelper.CALLS.size());
        Object[] call = DispatchServiceHelper.CALLS.get(0);
        // Each recorded call starts with "taxc", "tctsa", the service and the method; the
        // remaining elements are the call's arguments.
        assertEquals(List.of("taxc", "tctsa", service, method), Arrays.asList(call).subList(0, 4));
        assertEquals(args.length, call.length - 4);
        ObjectMapper mapper = new ObjectMapper();
        // The first argument is compared as parsed JSON, so key order and spacing don't matter;
        // later arguments must be the very objects passed in, such as the original body string.
        assertEquals(mapper.readTree((String) args[0]), mapper.readTree((String) call[4]));
        for (int i = 1; i < args.length; i++) {
            assertSame(args[i], call[4 + i]);
        }
    }

    @Test
    void declareAndPayMessagesWriteBackEveryRow() throws Exception {
        // The lower-case event "audit" is still handled, and the second row leaves out most
        // fields.
        String declare = """
                {"topic": "DECLARE", "event": "audit", "data": [
                 {"skssqq": "2024-01-01", "skssqz": "2024-01-31", "businessSource": "1", "declareType": "zzs", "org": 100, "taxType": 1,
                  "sbbid": "5001", "billStatus": "C", "dataType": "sb", "billNo": "SB-1", "sjje": 1200.5, "paydate": "2024-02-15",
                  "serialno": "SN-1", "entityName": "e1"},
                 {"skssqq": "2024-02-01", "skssqz": "2024-02-29", "sbbid": "5002", "billNo": "SB-2"}]}""";
        deliver(declare);
        // Date text gains the time 00:00:00, the text sbbid "5001" becomes the number 5001, absent
        // fields become null and 1200.5 is kept; the raw body goes along as the second argument.
        assertForwarded("TjsjbWriteBack", "executorTjsjbWriteBack", """
                [{"skssqq": "2024-01-01 00:00:00", "skssqz": "2024-01-31 00:00:00", "businessSource": "1", "declareType": "zzs", "org": 100,
                  "taxType": 1, "sbbid": 5001, "billStatus": "C", "dataType": "sb", "billNo": "SB-1", "sjje": 1200.5, "paydate": "2024-02-15",
                  "serialno": "SN-1", "entityName": "e1"},
                 {"skssqq": "2024-02-01 00:00:00", "skssqz": "2024-02-29 00:00:00", "businessSource": null, "declareType": null, "org": null,
                  "taxType": null, "sbbid": 5002, "billStatus": null, "dataType": null, "billNo": "SB-2", "sjje": null, "paydate": null,
                  "serialno": null, "entityName": null}]""", declare);

        // The statics and the instance list are reset separately before the second delivery.
        clear();
        settled.clear();
        // A payment row with startDate and endDate: those take precedence over the row's own
        // skssqq of 2099-01-01.
        String pay = """
                {"topic": "PAY", "event": "SAVE", "data": [{"startDate": "2024-03-01 10:20:30", "endDate": "2024-03-31 23:59:59",
                  "skssqq": "2099-01-01", "sbbid": "7", "sjje": 3}]}""";
        deliver(pay);
        // The times 10:20:30 and 23:59:59 are dropped, giving 2024-03-01 00:00:00 and 2024-03-31
        // 00:00:00; sjje 3 passes through as is.
        assertForwarded("TjsjbWriteBack", "executorTjsjbWriteBack", """
                [{"skssqq": "2024-03-01 00:00:00", "skssqz": "2024-03-31 00:00:00", "businessSource": null, "declareType": null, "org": null,
                  "taxType": null, "sbbid": 7, "billStatus": null, "dataType": null, "billNo": null, "sjje": 3, "paydate": null,
                  "serialno": null, "entityName": null}]""", pay);

        settled.clear();
        DispatchServiceHelper.CALLS.clear();
        // A DRAFT event is acked with no service call, so not every event leads to a write-back.
        deliver("{\"topic\": \"DECLARE\", \"event\": \"DRAFT\", \"data\": [{\"sbbid\": \"1\"}]}");
        assertEquals(List.of("ack m1"), settled);
        assertTrue(DispatchServiceHelper.CALLS.isEmpty());
    }

    @Test
    void taxRefundMessagesGoToTheRefundServiceForTheirEventsOnly() {
        // A refund message is not rewritten: the parsed message object itself goes to the refund
        // service, and serializing it back gives the same topic, event and data, with extra row
        // fields such as amount kept.
        deliver("{\"topic\": \"TAX_REFUND\", \"event\": \"NEW\", \"data\": [{\"id\": 9, \"amount\": 12.5}]}");
        assertEquals(List.of("ack m1"), settled);
        Object[] call = DispatchServiceHelper.CALLS.get(0);
        assertEquals(List.of("LdtsWriteBack", "executorLdtsWriteBack"), Arrays.asList(call).subList(2, 4));
        assertEquals("{\"topic\":\"TAX_REFUND\",\"event\":\"NEW\",\"data\":[{\"id\":9,\"amount\":12.5}]}", SerializationUtils.toJsonString(call[4]));

        DispatchServiceHelper.CALLS.clear();
        // Refund events are case-sensitive: "new" dispatches nothing, whereas the declaration
        // event "audit" above was handled.
        deliver("{\"topic\": \"TAX_REFUND\", \"event\": \"new\", \"data\": []}");
        assertTrue(DispatchServiceHelper.CALLS.isEmpty());
    }

    @Test
    void overseasDraftAndPayRefundMessagesWriteBackOverseasBeans() throws Exception {
        // Overseas draft rows come under overSeaDraftMQMessageData; currency and entityName are
        // dropped, businessSource is set to "4", and the period dates stay text.
        deliver("""
                {"topic": "OVERSEADRAFT", "overSeaDraftMQMessageData": [{"billNo": "HW-1", "org": 100, "taxationsys": 2, "taxType": 3,
                  "taxareagroup": 4, "skssqq": "2024-01-01", "skssqz": "2024-03-31", "type": "t", "id": 5, "billStatus": "C",
                  "dataType": "d", "currency": 6, "entityName": "e"}]}""");
        // Only one argument this time: overseas write-backs get the rows without the raw body.
        assertForwarded("TjsjbWriteBack", "executorTjsjhwsWriteBack", """
                [{"billNo": "HW-1", "org": 100, "taxationsys": 2, "taxType": 3, "taxareagroup": 4, "skssqq": "2024-01-01",
                  "skssqz": "2024-03-31", "businessSource": "4", "type": "t", "id": 5, "billStatus": "C", "dataType": "d"}]""");

        clear();
        settled.clear();
        // Overseas pay/refund rows come under overSeaPayRefundMQMessageData; the absent type comes
        // out null, and businessSource is again "4".
        deliver("""
                {"topic": "OVERSEAPAYFUND", "overSeaPayRefundMQMessageData": [{"billNo": "HW-2", "org": 101, "taxationsys": 2,
                  "taxType": 3, "taxareagroup": 4, "skssqq": "2024-04-01", "skssqz": "2024-06-30", "id": 7, "billStatus": "B",
                  "dataType": "p"}]}""");
        assertForwarded("TjsjbWriteBack", "executorTjsjhwsWriteBack", """
                [{"billNo": "HW-2", "org": 101, "taxationsys": 2, "taxType": 3, "taxareagroup": 4, "skssqq": "2024-04-01",
                  "skssqz": "2024-06-30", "businessSource": "4", "type": null, "id": 7, "billStatus": "B", "dataType": "p"}]""");
    }

    @Test
    void accrualDraftAndProvisionMessagesWriteBackAccrualBeans() throws Exception {
        // An accrual draft reads the same overSeaDraftMQMessageData key as the overseas draft but
        // yields the accrual record.
        deliver("""
                {"topic": "ACCRUALDRAFT", "overSeaDraftMQMessageData": [{"billNo": "JT-1", "org": 100, "taxationsys": 2, "taxType": 3,
                  "taxareagroup": 4, "skssqq": "2024-01-01", "skssqz": "2024-01-31", "currency": 6, "id": 5, "billStatus": "C",
                  "dataType": "d", "entityName": "e", "type": "ignored"}]}""");
        // Fields are renamed: org fills both taxorg and accountorg, taxationsys becomes taxsystem,
        // taxareagroup becomes taxarea, currency becomes coins and dataType becomes
        // sourcedrafttype. The sent type is not used, provistonitem comes out as 2, and
        // businesssource is "2".
        assertForwarded("TjsjbWriteBack", "executorTjsjjtzjbWriteBack", """
                [{"billno": "JT-1", "taxorg": 100, "accountorg": 100, "taxsystem": 2, "taxtype": 3, "taxarea": 4, "provistonitem": 2,
                  "startdate": "2024-01-01", "enddate": "2024-01-31", "coins": 6, "total": null, "accountsettype": null,
                  "businesssource": "2", "type": null, "id": 5, "billstatus": "C", "sourcedrafttype": "d", "entityname": "e"}]""");

        clear();
        settled.clear();
        // Provision rows under messageInfos already use the record's lower-case names, so their
        // values pass straight through.
        deliver("""
                {"topic": "SJJT", "messageInfos": [{"billno": "JT-2", "taxorg": 100, "accountorg": 110, "taxsystem": 1, "taxtype": 3,
                  "taxarea": 4, "provistonitem": 8, "startdate": "2024-02-01", "enddate": "2024-02-29", "coins": 6, "total": 99.5,
                  "accountsettype": "a", "id": 9, "billstatus": "C", "sourcedrafttype": "s"}]}""");
        // The consumer fills in only businesssource "3" and entityname "itp_proviston_taxes".
        assertForwarded("TjsjbWriteBack", "executorTjsjjtzjbWriteBack", """
                [{"billno": "JT-2", "taxorg": 100, "accountorg": 110, "taxsystem": 1, "taxtype": 3, "taxarea": 4, "provistonitem": 8,
                  "startdate": "2024-02-01", "enddate": "2024-02-29", "coins": 6, "total": 99.5, "accountsettype": "a",
                  "businesssource": "3", "type": null, "id": 9, "billstatus": "C", "sourcedrafttype": "s",
                  "entityname": "itp_proviston_taxes"}]""");
    }

    /**
     * Records "id body" for each call, so the test can see exactly what the plug-in received.
     */
    public static class RecordingPlugin implements ExtpointPlugin {
        @Override
        public void onMessage(String msgBody, String messageId) {
            PLUGIN_CALLS.add(messageId + " " + msgBody);
        }
    }

    /**
     * Throws on every call, to show that a plug-in failure does not block the message.
     */
    public static class FailingPlugin implements ExtpointPlugin {
        @Override
        public void onMessage(String msgBody, String messageId) {
            throw new IllegalStateException("plug-in failed");
        }
    }

    @Test
    void onMessagePluginRunsFirstAndMayStopDefaultHandling() {
        String body = "{\"topic\": \"DECLARE\", \"event\": \"AUDIT\", \"data\": [{\"sbbid\": \"1\"}]}";
        // An enabled onMessage row with status C and isbreak true names the plug-in by its class
        // name.
        MemoryStore.add("tctsa_tjsjb_plugin_conf", row("status", "C", "enable", "1", "type", "onMessage",
                "classname", RecordingPlugin.class.getName(), "isbreak", true));
        deliver(body);
        // The plug-in gets the raw body and the id before any write-back, and isbreak stops the
        // default handling while the message is still acked.
        assertEquals(List.of("m1 " + body), PLUGIN_CALLS);
        assertEquals(List.of("ack m1"), settled);
        assertTrue(DispatchServiceHelper.CALLS.isEmpty());

        MemoryStore.clear();
        settled.clear();
        MemoryStore.add("tctsa_tjsjb_plugin_conf", row("status", "C", "enable", "1", "type", "onMessage",
                "classname", FailingPlugin.class.getName(), "isbreak", true));
        deliver(body);
        // When the plug-in throws, its isbreak no longer applies: the message is acked and the
        // default write-back still makes its one call.
        assertEquals(List.of("ack m1"), settled);
        assertEquals(1, DispatchServiceHelper.CALLS.size());
    }

    @Test
    void emptyBadAndUnreadableMessagesAreSettledWithoutWriteBack() {
        // An empty body is acked, a row whose sbbid "12a" is not a number is denied, and truncated
        // JSON is discarded; none of them dispatches anything.
        deliver("");
        deliver("{\"topic\": \"DECLARE\", \"event\": \"AUDIT\", \"data\": [{\"sbbid\": \"12a\"}]}");
        deliver("{\"topic\": \"DECLARE\", \"event\": ");
        assertEquals(List.of("ack m1", "deny m1", "discard m1"), settled);
        assertTrue(DispatchServiceHelper.CALLS.isEmpty());
    }
}
