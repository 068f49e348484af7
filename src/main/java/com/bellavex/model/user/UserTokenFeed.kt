/*
 * Parses a token JSON into a Token. When the token carries an expiry string, it converts that
 * string to epoch milliseconds and stores them in expiresMs. Each configured pattern is tried in
 * turn with an English locale, and the first pattern that parses wins.
 */
package com.bellavex.model.user

import com.google.gson.Gson
import com.renvolia.framework.feed.Feed
import dates.DateFormats
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TreeMap

class UserTokenFeed(feedConfig: FeedConfig) : Feed<Token>(feedConfig) {

	var tokenItem: Token? = null

	override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<Token>): FeedHandlerResult<Token> {
		val reader = BufferedReader(InputStreamReader(providerResult.inputStream))

		tokenItem = Gson().fromJson<Token>(reader, Token::class.java)

		val expirationDateString = tokenItem?.data?.expiresDateStr
		if (tokenItem != null && tokenItem!!.data != null && expirationDateString != null) {
			val locale = Locale.getDefault()
			// A non-English locale could change how we parse the expiration date
			val parseLocale = Locale.ENGLISH

			// TreeMap keys are the pattern strings, so the formats are tried in their sorted
			// order, not in the order listed in DateFormats.PARSE_FORMATS.
			val parseFormats = TreeMap<String, SimpleDateFormat>()
			val displayFormats = HashMap<String, SimpleDateFormat>()
			for (item in DateFormats.PARSE_FORMATS) {
				parseFormats[item] = SimpleDateFormat(item, parseLocale)
			}

			displayFormats["EEEE"] = SimpleDateFormat("EEEE", locale)
			displayFormats["h:mma"] = SimpleDateFormat("h:mma", locale)
			displayFormats["H:mm"] = SimpleDateFormat("H:mm", locale)

			var pubDate: Date? = null
			// Parse the expiration date
			var dateStr = tokenItem?.data?.expiresDateStr
			if (dateStr != null) {
				// Replace a trailing "Z" with an explicit UTC offset
				if (dateStr.endsWith("Z")) {
					// For example, a value ending in "10:00Z" becomes "10:00+0000", a numeric
					// offset that the SimpleDateFormat Z pattern letter accepts.
					dateStr = dateStr.replace("Z$".toRegex(), "+0000")
				}
				for ((_, pubDateFormat) in parseFormats) {
					try {
						// parse reads from the start of the string and throws ParseException when
						// a pattern does not match there. If no pattern matches, expiresMs keeps
						// its earlier value.
						pubDate = pubDateFormat.parse(dateStr)
						break
					} catch (e: ParseException) {
						// Keep trying formats
					}

				}
			}

			// Store the parsed expiry time
			if (pubDate != null) {
				tokenItem?.data?.expiresMs = pubDate.time
			}
		}


		handlerResult.data = tokenItem

		return handlerResult
	}
}
