package app.ui;

/**
 *	Элемент сцены, имеющий имя.
 */
public interface Named {
	String getName();
}
