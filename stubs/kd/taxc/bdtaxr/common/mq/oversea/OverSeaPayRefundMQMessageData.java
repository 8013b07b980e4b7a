// Stand-in for the tax base module's OverSeaPayRefundMQMessageData: one overseas payment or refund of a message.
package kd.taxc.bdtaxr.common.mq.oversea;

public class OverSeaPayRefundMQMessageData extends OverSeaMQMessageData {
}
