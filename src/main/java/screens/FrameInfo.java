package screens;

public class FrameInfo {

	TournamentMatch.Fighter type;
	String frameSpec, animationName;
	boolean firstFrameEmpty = false;
	int frameCount;

	FrameInfo(String name, String frames)
	{
		animationName = name.toLowerCase();
		// The name must match a TournamentMatch.Fighter constant, ignoring case, or valueOf throws
		// IllegalArgumentException.
		type = TournamentMatch.Fighter.valueOf(animationName.toUpperCase());
		frameCount = frames.split(" ").length;
		if (frames.split(" ")[0].equals("0"))
			firstFrameEmpty = true;
		frameSpec = frames;


	}

	public boolean isFrameEmpty(int i)
	{
		return frameSpec.split(" ")[i].equals("0");
	}
}
