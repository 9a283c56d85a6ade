package com.selreVo.shortCuts;

/**
 * The app's Twitter keys. These are placeholders: a real build puts the app's own consumer key and
 * secret here.
 */
public class Constants {
	/**
	 * Both keys go to twitter4j's ConfigurationBuilder when signing in to Twitter.
	 */
	public static final String CONSUMERKEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMERSECRET = "YOUR_TWITTER_CONSUMER_SECRET";
}
