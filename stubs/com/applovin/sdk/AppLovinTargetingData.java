/*
 * Keeps each set value in a key-sorted map and renders it as JSON from toString, which the tests
 * parse back; it proves nothing about the real SDK class.
 */
package com.applovin.sdk;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: keeps every targeting value
 * that is set, and shows them as JSON for the ad requests that carry them.
 */
public class AppLovinTargetingData
{
	private final Map<String, Object> values = new TreeMap<String, Object>();

	public void setGender(char gender)
	{
		values.put("gender", gender);
	}

	public void setBirthYear(int year)
	{
		values.put("birthYear", year);
	}

	public void setCarrier(String carrier)
	{
		values.put("carrier", carrier);
	}

	public void setCountry(String country)
	{
		values.put("country", country);
	}

	public void setEmail(String email)
	{
		values.put("email", email);
	}

	public void setEmails(String[] emails)
	{
		values.put("emails", Arrays.asList(emails));
	}

	public void setFirstName(String firstName)
	{
		values.put("firstName", firstName);
	}

	public void setInterests(String[] interests)
	{
		values.put("interests", Arrays.asList(interests));
	}

	public void setKeywords(String[] keywords)
	{
		values.put("keywords", Arrays.asList(keywords));
	}

	public void setLanguage(String language)
	{
		values.put("language", language);
	}

	public void setPhoneNumber(String phoneNumber)
	{
		values.put("phoneNumber", phoneNumber);
	}

	public void setIncome(String income)
	{
		values.put("income", income);
	}

	public void setEducation(String education)
	{
		values.put("education", education);
	}

	public void setEthnicity(String ethnicity)
	{
		values.put("ethnicity", ethnicity);
	}

	public void setMaritalStatus(String maritalStatus)
	{
		values.put("maritalStatus", maritalStatus);
	}

	public void putExtra(String key, String value)
	{
		values.put(key, value);
	}

	@Override
	public String toString()
	{
		return new JSONObject(values).toString();
	}
}
