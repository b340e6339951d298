/*
 * Holds a question and its answer as plain strings, each set by its own setter, with a getter for
 * the question.
 */
package com.landarex.hivaidstest;

/**
 * One entry of ques.json: the question shown by test_cls and its answer.
 */
public class Question_Item {

	private String question;
	private String answer;

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}
}
