// Stand-in for the tax base module's DeclareMQEvent: the events of declaration messages.
package kd.taxc.bdtaxr.common.mq;

public enum DeclareMQEvent {
    AUDIT, UNAUDIT, IMPORT, SAVE, APPLY, CANCELAPPLY, PAY, CANCELPAY
}
