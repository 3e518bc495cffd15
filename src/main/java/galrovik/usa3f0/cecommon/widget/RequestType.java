/*
 * Input kinds for a profile row; ProfileLine.onClick acts only on ActivityInput, SingleChoice,
 * Date and Label.
 */
package galrovik.usa3f0.cecommon.widget;

public enum RequestType {
	ActivityInput,
	DialogInput,
	SingleChoice,
	MultiChoice,
	Date,
	Recording,
	Label;
}
