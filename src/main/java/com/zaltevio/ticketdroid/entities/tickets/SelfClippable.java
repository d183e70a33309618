package com.zaltevio.ticketdroid.entities.tickets;

/**
 * Defines the behaviors which a ticket must have if it is deemed clippable.
 * Also ensures any implementing class can make use of a clipping agent.
 *
 */
public interface SelfClippable {

	
	public void setClippingDate(long clippingDate);
	public long getClippingDate();
	
	public void initializeClippingAgent();
	public void destroyClippingAgent();
	
	public void addOnClippingStatusChangeListener(SelfClippable.OnClippingStatusChanged listener);
	public void removeOnClippingStatusChangeListener(SelfClippable.OnClippingStatusChanged listener);
	
	public clippingStatusEnum getClippingStatus();
	public void setClipped(clippingStatusEnum status);

	/**
	 * On agent start only FAIL, UNCHECKED and DAY_PASS cause action; PENDING and OFF leave the
	 * ticket as it is.
	 */
	public enum clippingStatusEnum{
		//If for some reason the ticket could not be clipped after PENDING was triggered.
		FAIL,
		/**
		 * ClippingAgent sets this before queueing a clipping request and queues no further request
		 * while it is set.
		 */
		PENDING,
		UNCHECKED,
		DAY_PASS,
		OFF;
	}
	
	public interface OnClippingStatusChanged {

		public void onClippingChanged(clippingStatusEnum status);		

	}	
}
