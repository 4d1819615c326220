/*
 * Lists the possible outcomes of a request, from Ok through several kinds of failure.
 */
package com.daldanix.beem.model;

	public enum RequestResultCodeEnum {
		
		Ok,
		
		NoNetworkConnection,
				
		Timeout,
		
		OtherError,
				   
		RetokenTakeover 
		
	}
