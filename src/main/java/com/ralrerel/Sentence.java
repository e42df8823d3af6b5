/*
 * Plain holder for one sentence's texts, tts value, note and date, read through public fields.
 */
package com.ralrerel;

public class Sentence {
	public String english;
	public String chinese;
	public String tts;
	public String note;
	public String date;

	public Sentence(String english, String chinese, String tts, String note, String date) {
		this.english = english;
		this.chinese = chinese;
		this.tts = tts;
		this.note = note;
		this.date = date;
	}
}
