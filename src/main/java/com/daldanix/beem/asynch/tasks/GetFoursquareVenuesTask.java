/*
 * Fetches venues near a longitude and latitude on a background thread, using a client created in
 * onPreExecute and released in onPostExecute. Only the first parameter is read, and the result
 * holds the venue list taken from the client's reply.
 */
package com.daldanix.beem.asynch.tasks;

import android.os.AsyncTask;

import com.daldanix.beem.foursquare.BeemFoursquareClient;
import com.daldanix.beem.model.GetFoursquareVenuesTaskParam;
import com.daldanix.beem.model.GetFoursquareVenuesTaskResult;

import java.util.List;

public class GetFoursquareVenuesTask extends AsyncTask<GetFoursquareVenuesTaskParam, Void, GetFoursquareVenuesTaskResult> 
{
	private BeemFoursquareClient client;

	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();

		this.client = new BeemFoursquareClient();
	}

	@Override
	protected GetFoursquareVenuesTaskResult doInBackground(GetFoursquareVenuesTaskParam... params) 
	{
		//Params
        GetFoursquareVenuesTaskParam taskParams = params[0];

        GetFoursquareVenuesTaskResult result = new GetFoursquareVenuesTaskResult();

        //Get venues 
        result.setVenues((List) client.getVenues(taskParams.getLon(), taskParams.getLat()).getResult());

		return result;
	}

	@Override
	protected void onPostExecute(GetFoursquareVenuesTaskResult result) 
	{
		super.onPostExecute(result);

		// Release resources
		this.client = null;
	}
}
