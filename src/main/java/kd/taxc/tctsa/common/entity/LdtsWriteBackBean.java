/*
 * Carries a refund message's topic, event and data rows; topic and event have getters, while the
 * data rows have none and travel only inside the object.
 */
package kd.taxc.tctsa.common.entity;

import java.util.List;
import java.util.Map;

/**
 * A tax refund message as read from its JSON body; its data rows go on to the refund write-back service as they are.
 */
public class LdtsWriteBackBean {
    private String topic;
    private String event;
    private List<Map<String, Object>> data;

    public String getTopic() {
        return topic;
    }

    public String getEvent() {
        return event;
    }
}
