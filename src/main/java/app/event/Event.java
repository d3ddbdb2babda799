package app.event;

// basic class of all events
public class Event {
}
