/*
 * Holds the outcome of one HTTP request: status code, response body as a string or stream, the
 * entity, any exception, and the clients used. The fields are package-private, so other classes in
 * this package can fill them directly or through the setters.
 */
package com.skt.sh.register.magic.http;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SBHttpResult {
	InputStream inputStream;
	HttpEntity httpEntity;
	String resultString;
	Exception exception;
	/**
	 * Stays 0 until a status is set, for example when the request failed before any response.
	 */
	int statusCode;
	/**
	 * Starts at -1 until the request value is set.
	 */
	int requestValue = -1;
	
	DefaultHttpClient httpClient = null;
	DefaultHttpClient httpsClient = null;
	
	/**
	 * Null unless an exception was recorded.
	 */
	public Exception getException()
	{
		return exception;
	}
	
	public DefaultHttpClient getHttpClient()
	{
		return httpClient;
	}
	
	public HttpEntity getHttpEntity()
	{
		return httpEntity;
	}
	
	public DefaultHttpClient getHttpsClient()
	{
		return httpsClient;
	}
	
	public InputStream getInputStream()
	{
		return inputStream;
	}
	
	public int getRequestValue()
	{
		return requestValue;
	}
	
	public String getResultString()
	{
		return resultString;
	}
	
	public int getStatusCode()
	{
		return statusCode;
	}
	
	public void setException(Exception exception)
	{
		this.exception = exception;
	}	
	
	public void setHttpClient(DefaultHttpClient httpClient)
	{
		this.httpClient = httpClient;
	}
	
	public void setHttpEntity(HttpEntity httpEntity)
	{
		this.httpEntity = httpEntity;
	}
	
	public void setHttpsClient(DefaultHttpClient httpsClient)
	{
		this.httpsClient = httpsClient;
	}
	
	public void setInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}
	
	public void setRequestValue(int requestValue)
	{
		this.requestValue = requestValue;
	}
	
	public void setResultString(String resultString)
	{
		this.resultString = resultString;
	}
	
	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}
}
