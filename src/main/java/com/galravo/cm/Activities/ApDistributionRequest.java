package com.galravo.cm.Activities;

import com.galravo.cm.Data.Recipient;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.NonEnterpriseApn;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.ProtocolException;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.Protocol.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The distribution wizard's request (POST Operation/PUSH_ACCESS_POINT): the server pushes each
 * access point to each recipient's handset (data SMS command PUSH_ACCESS_POINT).
 * Body: {target, action, accessPoints: [NonEnterpriseApn], recipients: [{name, phoneNumber}]};
 * reply {status}, 0 when accepted.
 */
final class ApDistributionRequest extends EulaResponse {

	static final class RecipientMessage {
		String name;
		String phoneNumber;
	}

	static final class DistributionMessage {
		String target;
		String action;
		List<NonEnterpriseApn> accessPoints = new ArrayList<NonEnterpriseApn>();
		List<RecipientMessage> recipients = new ArrayList<RecipientMessage>();
	}

	static final class DistributionReply {
		int status = -1;
	}

	private final DistributionMessage message = new DistributionMessage();

	ApDistributionRequest(List<SmartWifiAP> accessPoints, List<Recipient> recipients, ProtocolCallback callback) {
		super("Operation", "PUSH_ACCESS_POINT", callback);
		message.target = target;
		message.action = action;
		for (SmartWifiAP ap : accessPoints) {
			message.accessPoints.add(new NonEnterpriseApn(ap));
		}
		for (Recipient recipient : recipients) {
			RecipientMessage r = new RecipientMessage();
			r.name = recipient.getName();
			r.phoneNumber = recipient.getPhoneNumber();
			message.recipients.add(r);
		}
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		writeJson(webClient, message);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) throws ProtocolException {
		DistributionReply reply;
		try {
			reply = GSON.fromJson(readText(webClient), DistributionReply.class);
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
		if (reply == null || reply.status != 0) {
			fail(new ResponseError(ResponseStatus.OPERATION_NOT_ALLOWED, "The access points were not accepted"));
		}
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
	}
}
