/*
 * Consumes write-back MQ messages given as strings. An empty body is acked at once; otherwise a
 * distributed lock keyed by the body's MD5 guards handling. Under the lock the ON_MESSAGE
 * extension plugin runs first and may end handling. defaultHandleMessage then picks a branch by
 * substring markers in the body, parses the body into the matching message type and checks its
 * topic and event. It maps each data item to a write-back bean and passes the list as JSON (for
 * tax refunds, the bean itself) to a tctsa business service. The result of these steps decides
 * ack, deny or discard.
 */
package kd.taxc.tctsa.business.mq.consumer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mq.MessageAcker;
import kd.bos.mq.MessageConsumer;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.taxc.bdtaxr.common.mq.DeclareMQEvent;
import kd.taxc.bdtaxr.common.mq.DeclareMQMessage;
import kd.taxc.bdtaxr.common.mq.DeclareMQMessageData;
import kd.taxc.bdtaxr.common.mq.ProvistonTaxesMessage;
import kd.taxc.bdtaxr.common.mq.ProvistonTaxesMessageInfo;
import kd.taxc.bdtaxr.common.mq.oversea.MessageSceneType;
import kd.taxc.bdtaxr.common.mq.oversea.OverSeaDraftMQMessage;
import kd.taxc.bdtaxr.common.mq.oversea.OverSeaDraftMQMessageData;
import kd.taxc.bdtaxr.common.mq.oversea.OverSeaPayRefundMQMessage;
import kd.taxc.bdtaxr.common.mq.oversea.OverSeaPayRefundMQMessageData;
import kd.taxc.bdtaxr.common.util.crypto.MD5;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.tctsa.business.enums.TaxRefundMQEvent;
import kd.taxc.tctsa.business.extpoint.PluginFacility;
import kd.taxc.tctsa.common.entity.DeclareMQType;
import kd.taxc.tctsa.common.entity.LdtsWriteBackBean;
import kd.taxc.tctsa.common.entity.TjsjhwsWriteBackBean;
import kd.taxc.tctsa.common.entity.TjsjjtzjbWriteBackBean;
import kd.taxc.tctsa.common.entity.TsjsbWriteBackBean;
import kd.taxc.tctsa.common.enums.PluginMethodEnum;
import kd.taxc.tctsa.common.json.JsonUtil;
import kd.taxc.tctsa.common.util.EmptyCheckUtils;
import kd.taxc.tctsa.common.util.StringUtil;

import org.apache.commons.lang3.StringUtils;

public class TjsjbWriteBackConsumer implements MessageConsumer {

	private static final Log logger = LogFactory.getLog(TjsjbWriteBackConsumer.class);
	/**
	 * Events on the DECLARE topic that trigger write-back, matched by enum name through
	 * StringUtil.equalsIgnoreCase against the message event.
	 */
	private static final DeclareMQEvent[] NEED_WRITEBACK_EVENTS = {DeclareMQEvent.AUDIT, DeclareMQEvent.UNAUDIT,
			DeclareMQEvent.IMPORT, DeclareMQEvent.SAVE, DeclareMQEvent.APPLY, DeclareMQEvent.CANCELAPPLY, DeclareMQEvent.PAY,
			DeclareMQEvent.CANCELPAY};
	/**
	 * Events accepted for TAX_REFUND messages, matched by enum name through StringUtil.equals.
	 */
	private static final TaxRefundMQEvent[] LDTS_WRITEBACK_EVENTS = {TaxRefundMQEvent.DELETE, TaxRefundMQEvent.NEW, TaxRefundMQEvent.UPDATE};
	/**
	 * Searched for as a substring of the raw body and then required as the exact topic of
	 * provision-tax messages.
	 */
	private static final String SJJT = "SJJT";

	@Override
	public void onMessage(Object body, String messageId, boolean b, MessageAcker acker) {
		// The cast is outside the try, so a non-String body throws ClassCastException out of this
		// method with no ack, deny or discard.
		String msgBody = (String) body;
		if (StringUtils.isEmpty(msgBody)) {
			acker.ack(messageId);
			return;
		}
		// 使用DLock防止重复消费
		String key = MD5.md5(msgBody);
		// Identical body text gives the same MD5 key, so deliveries with the same content compete
		// for one lock, while different bodies run in parallel.
		DLock lock = DLock.createReentrant(key,
				"kd.taxc.tctsa.business.mq.consumer.TjsjbWriteBackConsumer.onMessage");
		lock = lock.fastMode();
		try {
			// If the lock is not obtained, the message is not acked, denied or discarded; control
			// only reaches the unlock in finally.
			Boolean getLock = lock.tryLock(30_000);
			if (getLock) {
				logger.info("MQ message:" + msgBody);
				// The extension plugin runs first. Its errors are logged inside runPluginMethod,
				// so default handling still runs. If the plugin ran and its config has isbreak set,
				// the message is acknowledged and nothing else runs.
				DynamicObject config = PluginFacility.runPluginMethod(PluginMethodEnum.ON_MESSAGE, msgBody, messageId);
				if(config!=null && config.getBoolean("isbreak")){
					acker.ack(messageId);
					return;
				}
				// The ack comes only after default handling returns. An exception skips it and
				// goes to the catch.
				defaultHandleMessage(msgBody);
				acker.ack(messageId);
			}
		} catch (Throwable e) {
			// IOException leads to discard. Any other Throwable is denied, for example a
			// NumberFormatException from Long.parseLong in a bean builder.
			boolean discard = e instanceof IOException;
			if (discard) {
				acker.discard(messageId);
				return;
			}
			acker.deny(messageId);
		} finally {
			// unlock runs on every path after the lock is created, including the path where
			// tryLock returned false.
			lock.unlock();
		}

	}

	/**
	 * Branches are tried in order using plain substring tests on the whole body, so a body holding
	 * several markers, e.g. both TAX_REFUND and SJJT text, is handled only by the first branch
	 * that matches. Each branch then checks the parsed topic exactly. A mismatch or empty data
	 * does nothing, and the caller still acks.
	 */
	private void defaultHandleMessage(String msgBody) {
		if (msgBody.contains(DeclareMQType.TAX_REFUND.name())) {
			LdtsWriteBackBean ldtsWriteBackBean = SerializationUtils.fromJsonString(msgBody, LdtsWriteBackBean.class);
			String event = ldtsWriteBackBean.getEvent();
			String topic = ldtsWriteBackBean.getTopic();
			// Tax-refund write-back needs both the exact topic and an event among DELETE, NEW and
			// UPDATE.
			if (StringUtil.equals(topic, DeclareMQType.TAX_REFUND.name()) && (Arrays.stream(LDTS_WRITEBACK_EVENTS).anyMatch(v -> StringUtil.equals(v.name(), event)))){
				// 消息入参
				executeLdts(ldtsWriteBackBean);
			}
		} else if(msgBody.contains(MessageSceneType.OVERSEADRAFT.name())||msgBody.contains(MessageSceneType.ACCRUALDRAFT.name())){
			// OVERSEADRAFT and ACCRUALDRAFT share one message class, and the topic picks the
			// target: drafts go to executorTjsjhwsWriteBack, accrual drafts go to
			// executorTjsjjtzjbWriteBack.
			OverSeaDraftMQMessage mqMessage = SerializationUtils.fromJsonString(msgBody, OverSeaDraftMQMessage.class);
			String topic = mqMessage.getTopic();
			if (StringUtil.equals(topic, MessageSceneType.OVERSEADRAFT.name())){
				// 消息入参
				if(EmptyCheckUtils.isNotEmpty(mqMessage.getOverSeaDraftMQMessageData())){
					List<TjsjhwsWriteBackBean> collect = mqMessage.getOverSeaDraftMQMessageData().stream().map(this::buildTjsjhwsWriteBackBean).collect(Collectors.toList());
					execute(JsonUtil.toJson(collect), null, "executorTjsjhwsWriteBack");
				}
			}else if(StringUtil.equals(topic, MessageSceneType.ACCRUALDRAFT.name())){
				// 消息入参
				if(EmptyCheckUtils.isNotEmpty(mqMessage.getOverSeaDraftMQMessageData())){
					List<TjsjjtzjbWriteBackBean> collect = mqMessage.getOverSeaDraftMQMessageData().stream().map(this::buildTjsjjtzjbWriteBackBean).collect(Collectors.toList());
					execute(JsonUtil.toJson(collect), null, "executorTjsjjtzjbWriteBack");
				}
			}
		} else if(msgBody.contains(SJJT)){
			 // Provision-tax messages reuse the Tjsjjtzjb bean and service method of accrual
			 // drafts, built from ProvistonTaxesMessageInfo items.
			 ProvistonTaxesMessage mqMessage = SerializationUtils.fromJsonString(msgBody, ProvistonTaxesMessage.class);
			 String topic = mqMessage.getTopic();
			 if (StringUtil.equals(topic, SJJT) && EmptyCheckUtils.isNotEmpty(mqMessage.getMessageInfos())){
				 List<TjsjjtzjbWriteBackBean> collect = mqMessage.getMessageInfos().stream().map(this::buildTjsjjtzjbWriteBackBean).collect(Collectors.toList());
				 execute(JsonUtil.toJson(collect), null, "executorTjsjjtzjbWriteBack");
			 }

		} else if(msgBody.contains(MessageSceneType.OVERSEAPAYFUND.name())){
			// Overseas pay/refund items use the same Tjsjhws bean and service method as overseas
			// drafts.
			OverSeaPayRefundMQMessage mqMessage = SerializationUtils.fromJsonString(msgBody, OverSeaPayRefundMQMessage.class);
			String topic = mqMessage.getTopic();
			if (StringUtil.equals(topic, MessageSceneType.OVERSEAPAYFUND.name())&&
					EmptyCheckUtils.isNotEmpty(mqMessage.getOverSeaPayRefundMQMessageData())){
					List<TjsjhwsWriteBackBean> collect = mqMessage.getOverSeaPayRefundMQMessageData().stream().map(this::buildTjsjhwsWriteBackBean).collect(Collectors.toList());
					execute(JsonUtil.toJson(collect), null, "executorTjsjhwsWriteBack");
			}
		} else {
			// Fallback for any body without the earlier markers, which is parsed as a
			// DeclareMQMessage.
			DeclareMQMessage declareMQMessage = SerializationUtils.fromJsonString(msgBody, DeclareMQMessage.class);
			String event = declareMQMessage.getEvent();
			String topic = declareMQMessage.getTopic();
			// Passes when the topic is DECLARE and the event is in NEED_WRITEBACK_EVENTS, or the
			// topic is PAY, or the event is PAY or CANCELPAY under any topic. Topic DECLARE with
			// event "audit" passes; topic DECLARE with an event outside the list, and neither PAY
			// nor CANCELPAY, is skipped.
			if ((StringUtil.equals(topic,DeclareMQType.DECLARE.name())
					&& Arrays.stream(NEED_WRITEBACK_EVENTS).anyMatch(v -> StringUtil.equalsIgnoreCase(v.name(), event))
			)||StringUtil.equals(topic,DeclareMQType.PAY.name()) || "CANCELPAY".equalsIgnoreCase(event) || "PAY".equalsIgnoreCase(event)
){
				// 消息入参
				if (EmptyCheckUtils.isNotEmpty((declareMQMessage.getData()))) {
					// Only items on the PAY topic use buildPayTsjsbWriteBackBean. All others,
					// including PAY events under DECLARE, use buildTsjsbWriteBackBean.
					List<TsjsbWriteBackBean> collect = declareMQMessage.getData().stream().map(StringUtil.equalsIgnoreCase(topic, DeclareMQType.PAY.name()) ? this::buildPayTsjsbWriteBackBean : this::buildTsjsbWriteBackBean).collect(Collectors.toList());
					execute(JsonUtil.toJson(collect), msgBody, "executorTjsjbWriteBack");
				}
			}
		}
	}

	/**
	 * For draft data, org and taxationsys each fill two constructor slots, while provision-tax
	 * info supplies separate tax and account orgs, tax system and provision item. The string
	 * literal is "2" for drafts and "3" for provision taxes. The entity name comes from the draft
	 * or is fixed for provision taxes. Any other type returns null, which stays in the collected
	 * list.
	 */
	private TjsjjtzjbWriteBackBean buildTjsjjtzjbWriteBackBean(Object v) {
		if(v instanceof  OverSeaDraftMQMessageData){
			return new TjsjjtzjbWriteBackBean(
					((OverSeaDraftMQMessageData)v).getBillNo(),
					((OverSeaDraftMQMessageData)v).getOrg(),
					((OverSeaDraftMQMessageData)v).getOrg(),
					((OverSeaDraftMQMessageData)v).getTaxationsys(),
					((OverSeaDraftMQMessageData)v).getTaxType(),
					((OverSeaDraftMQMessageData)v).getTaxareagroup(),
					((OverSeaDraftMQMessageData)v).getTaxationsys(),
					((OverSeaDraftMQMessageData)v).getSkssqq(),
					((OverSeaDraftMQMessageData)v).getSkssqz(),
					((OverSeaDraftMQMessageData)v).getCurrency(),
					null,
					null,
					"2",
					null,
					((OverSeaDraftMQMessageData)v).getId(),
					((OverSeaDraftMQMessageData)v).getBillStatus(),
					((OverSeaDraftMQMessageData)v).getDataType(),
					((OverSeaDraftMQMessageData)v).getEntityName()
			);
		} else if(v instanceof ProvistonTaxesMessageInfo){
			return new TjsjjtzjbWriteBackBean(
					((ProvistonTaxesMessageInfo)v).getBillno(),
					((ProvistonTaxesMessageInfo)v).getTaxorg(),
					((ProvistonTaxesMessageInfo)v).getAccountorg(),
					((ProvistonTaxesMessageInfo)v).getTaxsystem(),
					((ProvistonTaxesMessageInfo)v).getTaxtype(),
					((ProvistonTaxesMessageInfo)v).getTaxarea(),
					((ProvistonTaxesMessageInfo)v).getProvistonitem(),
					 ((ProvistonTaxesMessageInfo)v).getStartdate(),
					 ((ProvistonTaxesMessageInfo)v).getEnddate(),
					 ((ProvistonTaxesMessageInfo)v).getCoins(),
					 ((ProvistonTaxesMessageInfo)v).getTotal(),
					((ProvistonTaxesMessageInfo)v).getAccountsettype(),
					"3",
					null,
					((ProvistonTaxesMessageInfo)v).getId(),
					((ProvistonTaxesMessageInfo)v).getBillstatus(),
					((ProvistonTaxesMessageInfo)v).getSourcedrafttype(),
					"itp_proviston_taxes"
			);
		}
		return null;
	}

	/**
	 * Both source types fill the same fields with the literal "4". Only draft data supplies
	 * getType(); pay/refund data passes null there. Other types return null.
	 */
	private TjsjhwsWriteBackBean buildTjsjhwsWriteBackBean(Object v) {
		if(v instanceof  OverSeaDraftMQMessageData){
			return new TjsjhwsWriteBackBean(((OverSeaDraftMQMessageData)v).getBillNo(),
					((OverSeaDraftMQMessageData)v).getOrg(),
					((OverSeaDraftMQMessageData)v).getTaxationsys(),
					((OverSeaDraftMQMessageData)v).getTaxType(),
					((OverSeaDraftMQMessageData)v).getTaxareagroup(),
					((OverSeaDraftMQMessageData)v).getSkssqq(),
					((OverSeaDraftMQMessageData)v).getSkssqz(),
					 "4",
					((OverSeaDraftMQMessageData)v).getType(),
					((OverSeaDraftMQMessageData)v).getId(),
					((OverSeaDraftMQMessageData)v).getBillStatus(),
					((OverSeaDraftMQMessageData)v).getDataType());
		} else if(v instanceof OverSeaPayRefundMQMessageData){
			return new TjsjhwsWriteBackBean(((OverSeaPayRefundMQMessageData)v).getBillNo(),
					((OverSeaPayRefundMQMessageData)v).getOrg(),
					((OverSeaPayRefundMQMessageData)v).getTaxationsys(),
					((OverSeaPayRefundMQMessageData)v).getTaxType(),
					((OverSeaPayRefundMQMessageData)v).getTaxareagroup(),
					((OverSeaPayRefundMQMessageData)v).getSkssqq(),
					((OverSeaPayRefundMQMessageData)v).getSkssqz(),
					"4",
					null,
					((OverSeaPayRefundMQMessageData)v).getId(),
					((OverSeaPayRefundMQMessageData)v).getBillStatus(),
					((OverSeaPayRefundMQMessageData)v).getDataType());
		}
			return null;
	}

	@Override
	public String getRouteKey() {
		return null;
	}

	/**
	 * Period bounds come from skssqq/skssqz through stringToDate2 and getDayFirst. sbbid must
	 * parse as a long, or the exception reaches onMessage and the message is denied.
	 */
	private TsjsbWriteBackBean buildTsjsbWriteBackBean(DeclareMQMessageData v) {
		return new TsjsbWriteBackBean(DateUtils.getDayFirst(DateUtils.stringToDate2(v.getSkssqq())),
				DateUtils.getDayFirst(DateUtils.stringToDate2(v.getSkssqz())),
				v.getBusinessSource(),
				v.getDeclareType(),
				v.getOrg(),
				v.getTaxType(),
				Long.parseLong(v.getSbbid()),
				v.getBillStatus(),
				v.getDataType(),
				v.getBillNo(),
				v.getSjje(),
				v.getPaydate(),
				v.getSerialno(),v.getEntityName());
	}

	/**
	 * Every call goes to the TjsjbWriteBack service in taxc/tctsa, with the target method chosen
	 * by name.
	 */
	private static void execute(String data, String msgBody, String methodName) {
		// 仅申报回写需要同时传入原始消息体
		if("executorTjsjbWriteBack".equals(methodName)) {
			DispatchServiceHelper.invokeBizService("taxc", "tctsa", "TjsjbWriteBack", methodName,
					new Object[]{data, msgBody});
		}else{
			DispatchServiceHelper.invokeBizService("taxc", "tctsa", "TjsjbWriteBack", methodName,
					new Object[]{data});
		}
	}

	/**
	 * Dispatches the bean object itself, unlike execute, which sends JSON strings.
	 */
	private static void executeLdts(LdtsWriteBackBean ldtsWriteBackBean) {
		DispatchServiceHelper.invokeBizService("taxc", "tctsa", "LdtsWriteBack", "executorLdtsWriteBack",
				new Object[]{ldtsWriteBackBean});
	}

	/**
	 * 缴款消息体组装
	 */
	private TsjsbWriteBackBean buildPayTsjsbWriteBackBean(DeclareMQMessageData v) {
		// Differs from buildTsjsbWriteBackBean only in the period source: startDate/endDate parsed
		// with stringToDate instead of skssqq/skssqz with stringToDate2.
		return new TsjsbWriteBackBean(DateUtils.getDayFirst(DateUtils.stringToDate(v.getStartDate())),
				DateUtils.getDayFirst(DateUtils.stringToDate(v.getEndDate())),
				v.getBusinessSource(),
				v.getDeclareType(),
				v.getOrg(),
				v.getTaxType(),
				Long.parseLong(v.getSbbid()),
				v.getBillStatus(),
				v.getDataType(),
				v.getBillNo(),
				v.getSjje(),
				v.getPaydate(),
				v.getSerialno(), v.getEntityName());
	}


}
