/*
 * Parses a JSON authorization request into an operation, app ID, transaction ID, a space-separated
 * AMR string and a list of username/display pairs, and can write the same fields back to JSON. The
 * AMR string is also split into a queue that popArm consumes from the front and checkNextAmr
 * tests, so callers step through the AMRs one at a time. A parse error is logged, and fields not
 * yet reached keep their defaults.
 */
package com.skplanet.fido.uaf.tidclient.data;

import com.skplanet.fido.uaf.tidclient.util.JsonUtils;
import com.skplanet.fido.uaf.tidclient.util.RpLogutils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FidoAuthorizeData{
	private String op = "";
	private String appId;
	private String transactionId ;
	
	/**
	 * Queue of AMR tokens; only popArm removes entries, and setAmrType does not refill it.
	 */
	private ArrayList<String> amrList = new ArrayList<String>();	
	private String amrType = "";
	

	private List<Authenticator> authenticators = new ArrayList<Authenticator>();
	
	public FidoAuthorizeData(String data) {
		if(data != null){
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				op = JsonUtils.getJsonString(jsonObject, "op");
				appId = JsonUtils.getJsonString(jsonObject, "app_id");
				transactionId = JsonUtils.getJsonString(jsonObject, "transaction_id");
				amrType = (JsonUtils.getJsonString(jsonObject, "amr"));
				// Splitting "pin face" gives the queue [pin, face]; an empty amr string splits
				// into one empty token, so checkNextAmr still reports true once.
				amrList.addAll(Arrays.asList(amrType.split(" ")));
				JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "authenticators");
				// Each array entry becomes one Authenticator in the same order; only username and
				// display are read.
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject obj = jsonArray.getJSONObject(i);
					Authenticator authenticator = new Authenticator(JsonUtils.getJsonString(obj, "username"), JsonUtils.getJsonString(obj, "display"));
					authenticators.add(authenticator);
				}
				
			} catch (JSONException e) {
				// Only JSONException is caught; fields assigned before the failure keep their
				// parsed values.
				RpLogutils.e("Json Parsing error : " + e.getMessage());
			}
		}
	}
	
	public boolean checkNextAmr(){
		return amrList.size()> 0;
	}
	
	public String getAmrType() {
		return amrType;
	}

	public String getAppId() {
		return appId;
	}

	public List<Authenticator> getAuthenticators() {
		return authenticators;
	}

	public String getOp() {
		return op;
	}
	
	public String getTransactionId() {
		return transactionId;
	}

	public String getUserName() {
		// Returns the first authenticator's username, or an empty string when there are none.
		if(authenticators == null || authenticators.size() ==0 )
			return "";
		return authenticators.get(0).userName;
	}

	/**
	 * Removes and returns the head of the queue: after parsing "pin face" the first call returns
	 * "pin", the second "face", and later calls return "".
	 */
	public String popArm(){
		if(amrList.size() == 0)
			return "";
		String amr = amrList.get(0);
		amrList.remove(0);
		return amr;
	}
	
	public void setAmrType(String amrType) {
		this.amrType = amrType;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAuthenticators(List<Authenticator> authenticators) {
		this.authenticators = authenticators;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public String toJson() {
		JSONObject retJson = new JSONObject();
		try {
			retJson.put("op", op);
			retJson.put("app_id", appId);
			retJson.put("transaction_id", transactionId);
			// Writes amrType rather than the queue, so AMRs already popped still appear in the
			// output.
			retJson.put("amr", amrType);

			
			if(authenticators != null) {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < authenticators.size(); i++) {
					JSONObject tmpJson = new JSONObject();
					tmpJson.put("username",  authenticators.get(i).getUserName());
					tmpJson.put("display", authenticators.get(i).getDisplay());
					jsonArray. put(tmpJson);
				}
				retJson.put("authenticators", jsonArray);
			}
		} catch (JSONException e) {
		} 
		// If a JSONException occurred, the output holds only the keys put before it.
		return retJson.toString();
	}
	
	@Override
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("op : " + op + "\n");
		builder.append("appId : " + appId + "\n");
		builder.append("transactionId : " + transactionId + "\n");
		builder.append("amrType : " + amrType + "\n");
		// Authenticator defines no toString, so its entries print as default object identities.
		builder.append("Authenticator : " + authenticators + "\n");
		return builder.toString();
	}
	
	/**
	 * Inner (non-static) class, so each instance needs an enclosing FidoAuthorizeData.
	 */
	public class Authenticator{
		private String userName;
		private String display;
		public Authenticator(String userName, String display) {
			super();
			this.userName = userName;
			this.display = display;
		}
		
		public String getDisplay() {
			return display;
		}
		public String getUserName() {
			return userName;
		}
		
		public void setDisplay(String display) {
			this.display = display;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
}
