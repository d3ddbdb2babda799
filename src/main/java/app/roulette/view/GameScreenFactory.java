package app.roulette.view;

//FOR ROULETTE = created by RouletteTable's enter function
public class GameScreenFactory {
    protected RouletteTable game;
    public GameScreenFactory(RouletteTable game) {
        this.game = game;
    }
    public RouletteScreen createScreen() {
        return new RouletteScreen(game);
    }
}
