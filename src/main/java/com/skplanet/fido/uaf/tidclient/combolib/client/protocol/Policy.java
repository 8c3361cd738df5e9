package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

import com.skplanet.fido.uaf.tidclient.util.RpUtils;

import java.util.List;

public class Policy {
	
	/**
	 * The server requirements for the authenticator to be registered. 
	 * If any of the authenticator requirements for a particular compound
	 * criteria are met then the authenticator is accepted. Note that the
	 * logic of the matching is not strictly within the scope of this
	 * specification.
	 */
	private List<List<MatchCriteria>> accepted;
	
	/**
	 * A set of explicitly disallowed authenticators. 	
	 */
	private List<MatchCriteria> disallowed;
	
	
	/**
	 * Each inner list is one compound criterion, while disallowed is a flat list with one
	 * MatchCriteria per entry. Either list is null until set, and both are returned by reference.
	 */
	public List<List<MatchCriteria>> getAccepted() {
		return accepted;
	}
	
	public List<MatchCriteria> getDisallowed() {
		return disallowed;
	}
	
	public void setAccepted(List<List<MatchCriteria>> accepted) {
		this.accepted = accepted;
	}
	
	public void setDisallowed(List<MatchCriteria> disallowed) {
		this.disallowed = disallowed;
	}
	
	@Override
	public String toString() {
		return RpUtils.getClassMethod(this);
	}	
}
