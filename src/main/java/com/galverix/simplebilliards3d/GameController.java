/*
 * Runs one game of billiards on OpenGL ES 1.0. Sixteen balls sit in a static array, and two static
 * lists split them into moving and resting balls. Each frame, move_objects runs the computer's
 * turn and then move_ball, which advances or pockets balls. check_collision2 bounces balls off
 * cushions, sends them towards pockets and resolves ball-to-ball hits, and drawObjects renders the
 * scene and decides whether the turn passes once every ball has stopped. The constructor and
 * create_game_objects must run first, because the per-frame methods use the balls, panels, cue,
 * camera, Computor and Human they create. OpenGLES10Activity.withComputor picks the rules: solo
 * play ends at 15 pocketed balls or a pocketed cue ball, and the computer game ends when a side
 * passes 7.
 */
package com.galverix.simplebilliards3d;

import android.opengl.Matrix;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Most game state is static so that other classes can read it, and the constructor publishes the
 * latest instance through obj.
 */
public class GameController {

	private MyGLRenderer ren;
	public SoundPlayer player;
	/**
	 * Index 0 is the cue ball, which strikingBall also points to; indexes 1 to 15 are the object
	 * balls that score.
	 */
	public static sphere3[] balls;
	public sphere3 strikingBall;
	private Table table;
	Cue computerCue;

	private Room room;

	sphere3 ball, ball1;
	private Light l1,l2;
	private Button button;
	public Camera camera;
	public Panel pan,pan1;
	static Cue cue;
	static Computor computor;
	static Human human;
	static int index;
	public static float mAngle;
	public static GL10 gl10;
	/**
	 * Assigned in the constructor; init_balls_pos checks obj.pan to tell whether the score panels
	 * exist yet.
	 */
	public static GameController obj;
	/**
	 * Pocket radii: 0.4 for the four corner pockets and 0.3 for the two side pockets, stored into
	 * ball.hole_rad before a pocket test.
	 */
	public static final float ANGE_HOLE_RAD = 0.4f;
	public static final float MED_HOLE_RAD = 0.3f;
	public static boolean negative=false;

	/**
	 * A ball moves between these two lists when it is struck or comes to rest, and leaves both
	 * once pocketed. Changes are queued in ballsToBeRemoved and ballsToBeAdded so that the lists
	 * are not edited while loops index them.
	 */
	public static ArrayList<sphere3> movingBalls=new ArrayList<sphere3>();
	public static ArrayList<sphere3> notMovingBalls=new ArrayList<sphere3>();
	/**
	 * Set when an object ball starts falling into a pocket; at the end of a shot drawObjects lets
	 * the same side shoot again if it is set, and otherwise swaps turns.
	 */
	static boolean ball_hit = false;
	public static boolean endOfGame=false;
	public static boolean gameover=false;
	public static boolean won=false;
	public static boolean new_vel=false;
	/**
	 * Set to 1 whenever a NaN shows up in a velocity rotated by one of the collision routines; it
	 * is never cleared in this class.
	 */
	static int push=0;
	static boolean delay=false;
	static int collisions=0;
	/**
	 * Pocket centres in table coordinates (x across, y along the table): corners at y 0 and -10,
	 * side pockets at y -5, all at x ±2.7.
	 */
	public static final float[] hole1_coord={-2.7f,0f};
	public static final float[] hole2_coord={-2.7f,-10f};
	public static final float[] hole3_coord={2.7f,-10f};
	public static final float[] hole4_coord={2.7f,0f};
	public static final float[] medhole1_coord={-2.7f,-5f};
	public static final float[] medhole2_coord={2.7f,-5f};
	static boolean motion=false;
	static boolean reset=false;
	/**
	 * Tolerance taken off the 0.4 contact distance (two radii of 0.2), so a pair 0.395 apart does
	 * not count as overlapping.
	 */
	final float DIS_THRESHOLD=0.01f;
	int check_balls_collisions=0;
	/**
	 * Scratch lists reused by move_ball and check_balls_collisions, and cleared at the start of
	 * each call.
	 */
	ArrayList<sphere3> ballsToBeRemoved=new ArrayList<sphere3>();
	ArrayList<sphere3> ballsToBeAdded=new ArrayList<sphere3>();
	public SquareButton exit_but,replay_but;
	public Panel victory,game_over;
	int NUM=0;
	boolean b3Rec=false;
	/**
	 * Offsets used in drawObjects to place the player's cue in view space, in front of the camera.
	 */
	private float init_cam_zmove=-3f;
	private float init_cam_ymove=-1.5f;
	private float init_cam_an=20f;
	private float[] cam_rot_point={0f,-1.7f};

	public GameController(MyGLRenderer r,GL10 gl)
	{
		// MyGLRenderer.context must already be set, because the sound player and every texture
		// below load through it.
		player=new SoundPlayer(MyGLRenderer.context);
		player.loadSounds();
		player.startJob();

		ren=r;
		obj=this;

		gl10=gl;
	}

	/**
	 * Each ball is a sphere of radius 0.2 and gets texture i, so ball number and texture number
	 * match. Every ball starts in notMovingBalls; init_balls_pos then rebuilds that list.
	 */
	public void create_balls(GL10 gl){
		int i;
		balls = new sphere3 [16];
		for(i=0;i<16;i++)
		{
			sphere3 b=new sphere3(0.2f,30f,30f);
			if(i==0)
				strikingBall=b;
			notMovingBalls.add(b);
			balls[i]=b;
			balls[i].set_texture(gl, MyGLRenderer.context,i);
		}

		strikingBall=balls[0];
	}

	public void increment_score(GL10 gl)
	{
		// The score is pre-incremented, so the panel shows the new value.
		pan.set_texture(gl, MyGLRenderer.context, ++Panel.score);
		// Posts message 1 to the activity's handler after the first pocketed ball and after every
		// fifth, at scores 1, 5, 10 and 15.
		if(Panel.score%5==0 || Panel.score==1)
		{
			Message m=new Message();
			m.what=1;
			OpenGLES10Activity.mhandler.sendMessage(m);
		}
	}

	public void set_score(GL10 gl)
	{
		pan.set_texture(gl, MyGLRenderer.context, Panel.score);
	}

	/**
	 * Returns true only when no ball in the array counts as moving; it is used to detect the end
	 * of a shot.
	 */
	public boolean vel_zero()
	{
		boolean res=true;
		int l=balls.length;
		for(int i=0;i<l;i++)
		{
			// Because && binds tighter than ||, any nonzero x, NaN included, marks a ball as
			// moving, while a nonzero y counts only when neither component is NaN. For example,
			// (0, NaN) counts as stopped.
			if(balls[i].velo2D.x!=0 || (balls[i].velo2D.y!=0 && !Float.isNaN(balls[i].velo2D.x) && !Float.isNaN(balls[i].velo2D.y)))
				res=false;
		}

		return res;
	}

	/**
	 * The void return type makes this an ordinary empty method, not a constructor.
	 */
	public void GameController()
	{

	}

	/**
	 * Resets the scores for the current mode, clears both ball lists, resets every ball's flags
	 * and velocity, and lays out the rack. It is called from create_game_objects and for a new
	 * game.
	 */
	public void init_balls_pos(GL10 gl)
	{
		float first_ballx=0,first_ballz=-5;
		// two is fixed to false here, so the full 15-ball triangle is always laid out.
		boolean two=false;
		if(OpenGLES10Activity.withComputor==false)
		{
			// On the first call, from create_game_objects, pan has not been created yet, so the
			// score reset and panel drawing are skipped.
			if(obj.pan!=null)
			{
				Panel.score=0;
				set_score(gl);
				pan.draw(gl);
			}
		}
		else
		{
			if(obj.pan!=null)
			{
				computor.score=0;
				human.score=0;
				human.pan.set_texture(gl, MyGLRenderer.context, 0);
				computor.pan.set_texture(gl, MyGLRenderer.context, 0);
				pan.draw(gl);
			}
		}
		// Both lists are cleared, so each of the 16 balls is listed once in notMovingBalls below.
		movingBalls.clear();
		notMovingBalls.clear();

		for(int i=0;i<balls.length;i++)
		{
			// The cue ball is placed at (0, -1.7) on every pass; the result is the same as placing
			// it once.
			balls[0].set_position(0, -1.7f);

			balls[i].init_rot_matrices();
			balls[i].inCollision=false;
			balls[i].alive=true;
			balls[i].rotating=false;
			balls[i].not_check_board=false;
			balls[i].just_moved_to_board=false;
			balls[i].at_board=false;
			balls[i].rot_anZ=0;
			balls[i].rot_anY=0;
			// On the first pass this clears won if it was set, and otherwise gameover. From the
			// second pass on, won is false, so gameover is cleared. After the 16 passes both flags
			// are false. endOfGame is not touched here.
			if(won)
				won=false;
			else
				gameover=false;
			balls[i].velo2D.x=0;
			balls[i].velo2D.y=0;
			notMovingBalls.add(balls[i]);
		}

		if(two==true)
		{
			balls[1].set_position(first_ballx,first_ballz);
		}

		if(two==false)
		{
			// triangle rack, rows of 1..5 balls
			balls[1].set_position(first_ballx, first_ballz);

			// Rows are 2r = 0.4 apart along y and neighbours are 2r apart along x. Ball 1 at (0,
			// -5) and ball 2 at (-0.2, -5.4) are therefore about 0.447 apart, a small gap rather
			// than contact. The fifth row sits at y = -6.6, from x = -0.8 to 0.8.
			balls[2].set_position(first_ballx-balls[2].radius, first_ballz-balls[2].radius*2);
			balls[3].set_position(first_ballx+balls[2].radius, first_ballz-balls[2].radius*2);

			balls[4].set_position(first_ballx-balls[2].radius*2, first_ballz-balls[2].radius*4);
			balls[5].set_position(first_ballx, first_ballz-balls[2].radius*4);
			balls[6].set_position(first_ballx+balls[2].radius*2, first_ballz-balls[2].radius*4);

			balls[7].set_position(first_ballx-balls[2].radius*3, first_ballz-balls[2].radius*6);
			balls[8].set_position(first_ballx-balls[2].radius, first_ballz-balls[2].radius*6);
			balls[9].set_position(first_ballx+balls[2].radius, first_ballz-balls[2].radius*6);
			balls[10].set_position(first_ballx+balls[2].radius*3, first_ballz-balls[2].radius*6);

			balls[11].set_position(first_ballx-balls[2].radius*4, first_ballz-balls[2].radius*8);
			balls[12].set_position(first_ballx-balls[2].radius*2, first_ballz-balls[2].radius*8);
			balls[13].set_position(first_ballx, first_ballz-balls[2].radius*8);
			balls[14].set_position(first_ballx+balls[2].radius*2, first_ballz-balls[2].radius*8);
			balls[15].set_position(first_ballx+balls[2].radius*4, first_ballz-balls[2].radius*8);
		}
	}

	/**
	 * Advances every ball in movingBalls by one step unless it is about to hit another ball. Balls
	 * that have stopped go to notMovingBalls, and the falling animation is finished for balls
	 * heading into a pocket. The solo and computer branches differ only in what pocketing a ball
	 * means for the score and the end of the game.
	 */
	public void move_ball(GL10 gl,float angle)
	{
		// The size is read once; list changes are only queued during the loop, so the indexes stay
		// valid.
		int l=movingBalls.size();
		ballsToBeRemoved.clear();
		ballsToBeAdded.clear();

		if(OpenGLES10Activity.withComputor==false)
		{
			for (int i=0;i<l;i++)
			{
				sphere3 ball=movingBalls.get(i);
				sphere3 ball1=new sphere3(0.2f,30f,30f);

				if(ball.alive==true)
				{
					// A ball is not moved in the frame it reached a cushion, is falling into a
					// pocket, or was just given a new velocity by check_balls_collisions.
					if(ball.just_moved_to_board==false && ball.rotating==false && ball.inCollision==false)
					{
						boolean col=false;

						// A ball only moves on its own when ballsWillCollide3 finds no contact
						// with any live ball within this step; otherwise check_balls_collisions
						// handles the contact.
						for(sphere3 b:balls)
						{
							if(b.alive && !b.equals(ball))
								if(ballsWillCollide3(ball, b))
								{
									col=true;
									break;
								}
						}
						if(col==false)
						{
							ball.make_move();
						}
					}
					// A stopped ball is queued both for removal and for re-adding, so it ends up
					// in notMovingBalls exactly once.
					if(ball.velo2D.x==0 && ball.velo2D.y==0)
					{
						Log.i("some","BALLS move_ball ball.velo2D.x == 0.0f && ball.velo2D.y == 0.0f"+" ball.index="+ball.index);

						ballsToBeRemoved.add(ball);
						ballsToBeAdded.add(ball);
					}

					// The collision mark lasts for one frame only, so the ball moves normally
					// again on the next frame.
					ball.inCollision=false;

					if(ball.rotating==true)
					{
						float[] right_hole={-2.7f,0f};
						float[] med_hole={-2.7f,-5f};

						ball.find_rot_an(ball.hole_coords);

						// rot_anZ grows while the ball is falling (drawBalls adds 5 degrees a
						// frame), and past 90 degrees the ball counts as pocketed.
						if(ball.rot_anZ>90)
						{
							ball.alive=false;
							ballsToBeRemoved.add(ball);
							ball.fallingDown=true;
							ball.velo2D.x=0;
							ball.velo2D.y=0;

							// In solo play each object ball scores a point; a pocketed cue ball
							// ends the game as a loss.
							if(ball.index!=0)
							{
								increment_score(gl);
								// A score of 15 means every object ball has been pocketed.
								if(Panel.score==15)
								{
									won=true;
									endOfGame=true;
								}
							}
							else
							{
								endOfGame=true;
								gameover=true;
							}
						}
					}
				}
				ball1=new sphere3(0.2f,30f,30f);
			}
		}
		else
		{
			for (int i=0;i<l;i++)
			{
				sphere3 ball=movingBalls.get(i);

				if(ball.alive==true)
				{
					if(ball.just_moved_to_board==false && ball.rotating==false && ball.inCollision==false)
					{
						boolean col=false;

						for(sphere3 b:balls)
						{
							if(b.alive)
								if(!b.equals(ball))
									if(ballsWillCollide3(ball, b))
									{
										col=true;
										break;
									}
						}
						if(col==false)
						{
							ball.make_move();
						}
					}
					if(ball.velo2D.x==0 && ball.velo2D.y==0)
					{
						ballsToBeRemoved.add(ball);
						ballsToBeAdded.add(ball);
					}

					ball.inCollision=false;

					if(ball.rotating==true)
					{
						float[] right_hole={-2.7f,0f};
						float[] med_hole={-2.7f,-5f};

						ball.find_rot_an(ball.hole_coords);

						if(ball.rot_anZ>90)
						{
							ball.velo2D.x=0;
							ball.velo2D.y=0;

							// In the computer game the cue ball is never taken off the table:
							// setMainBallNewPos puts it back at a free spot.
							if(ball.index!=0)
							{
								ballsToBeRemoved.add(ball);
								ball.fallingDown=true;
								ball.alive=false;
							}
							else
								setMainBallNewPos();

							// The point goes to whichever side is active at the moment the ball
							// drops. A pocketed cue ball scores nothing, but the end-of-game check
							// still runs.
							if(computor.isActive)
							{
								if(ball.index!=0)
								{
									computor.incrementScore();
									computor.setScore(gl,MyGLRenderer.context);
									if((computor.score+human.score)%5==0 || computor.score+human.score==1)
									{
										Message m=new Message();
										m.what=1;
										OpenGLES10Activity.mhandler.sendMessage(m);
									}
								}
								// The computer reaching 8 points ends the game as a loss for the
								// player; the turn flags are swapped as well.
								if(computor.score>7)
								{
									endOfGame=true;
									gameover=true;
									swapPlayersStates();
								}
							}
							else
							{
								if(ball.index!=0)
								{
									human.incrementScore();

									if((computor.score+human.score)%5==0 || computor.score+human.score==1)
									{
										Message m=new Message();
										m.what=1;
										OpenGLES10Activity.mhandler.sendMessage(m);
									}
									human.setScore(gl, MyGLRenderer.context);
								}
								if(human.score>7)
								{
									endOfGame=true;
									won=true;
								}
							}
						}
					}
				}
			}
		}
		// A pocketed ball is usually only in the removal list, so it leaves both lists; a stopped
		// ball is re-added just below.
		for(sphere3 ball:ballsToBeRemoved)
		{
			movingBalls.remove(ball);
			notMovingBalls.remove(ball);
		}

		for(sphere3 ball:ballsToBeAdded)
			notMovingBalls.add(ball);
	}

	/**
	 * For each live ball that has a velocity: first the cushions, then the pocket path once a hole
	 * has been assigned, and finally ball-to-ball contacts among the moving balls.
	 */
	public void check_collision2()
	{
		int l=balls.length;
		for(int i=0;i<l;i++)
		{
			if(balls[i].alive==true && balls[i].velo2D.length()>0)
			{
				// Cushion tests stop once check_board_collision has sent the ball towards a pocket
				// (not_check_board), or while it is falling.
				if(balls[i].just_moved_to_board==false && balls[i].rotating==false && balls[i].not_check_board==false)
					check_board_collision(balls[i]);
				Log.i("some","HOLE check_collision2() ball index="+balls[i].index+" ball.rotating="+balls[i].rotating+" just_moved_to_board ="+balls[i].just_moved_to_board+" not_check_board="+balls[i].not_check_board);
				// Only a ball that check_board_collision has pointed at a pocket, and that is not
				// yet falling, is tested against that pocket.
				if(balls[i].not_check_board==true && balls[i].rotating==false)
					shot_in_hole_check(balls[i]);
			}
		}

		check_balls_collisions();
	}

	/**
	 * Two passes let the list be edited without changing it inside its own for-each loop, which
	 * would throw ConcurrentModificationException.
	 */
	private void deleteBallsInCollision(ArrayList<sphere3> balls)
	{
		ArrayList<sphere3> remove=new ArrayList<sphere3>();
		for(sphere3 ball:balls)
			if(ball.inCollision==true)
				remove.add(ball);

		for(sphere3 ball:remove)
			balls.remove(ball);
	}

	/**
	 * Finds the first other ball in the array whose centre is within 0.4 of ball, ignoring alive.
	 * It copies that ball's position and velocity into interBall as new vectors, so interBall does
	 * not share them.
	 */
	public boolean intersectWithOtherBall(sphere3 ball,sphere3 interBall)
	{
		boolean res=false;
		for(sphere3 b:balls)
			if(!b.equals(ball))
			{
				float dis=Ut.findDistanceBetweenTwo2DPoints(new float[]{b.pos2D.x,b.pos2D.y},new float[]{ball.pos2D.x,ball.pos2D.y});

				if(dis<0.4f)
				{
					res=true;
					interBall.pos2D=new Vector2D(b.pos2D);
					interBall.velo2D=new Vector2D(b.velo2D);
					break;
				}
			}

		return res;
	}

	/**
	 * Checks every pair of the 16 balls, dead ones included, and stops at the first pair closer
	 * than 0.39; the labelled break leaves both loops.
	 */
	public boolean isOverlap()
	{
		float dis;
		boolean res=false;
		loop:
		for(int i=0;i<balls.length-1;i++)
		{
			sphere3 b1;
			b1=balls[i];
			for(int j=i+1;j<balls.length;j++)
			{
				sphere3 b2;
				b2=balls[j];
				dis=b1.pos2D.subtract(b2.pos2D).length();
				if(dis<0.4-DIS_THRESHOLD)
				{
					res=true;
					break loop;
				}
			}
		}
		return res;
	}

	/**
	 * Looks for two candidates at the same distance from ball1, to one decimal place; for example
	 * 0.41 and 0.38 both round to 0.4. The first matching pair goes into ret. With fewer than two
	 * candidates, ret is left untouched and the result is false.
	 */
	boolean isThereTwoEqualDis(sphere3 ball1,ArrayList<sphere3> balls,sphere3[] ret)
	{
		boolean res=false;
		float d;
		ArrayList<Float> arr1=new ArrayList<Float>();
		if(balls.size()>=2)
		{
			for(sphere3 b:balls)
			{
				d=b.pos2D.subtract(ball1.pos2D).length();
				arr1.add(d);
			}

			// two candidate balls at the same distance (rounded to 0.1)
			loop:
			for(int i=0;i<arr1.size()-1;i++)
			{
				for(int j=i+1;j<arr1.size();j++)
				{
					if(Math.round(arr1.get(i)*10)/10f==Math.round(arr1.get(j)*10)/10f)
					{
						ret[0]=balls.get(i);
						ret[1]=balls.get(j);
						res=!ret[0].equals(ret[1]);
						break loop;
					}
				}
			}

			return res;
		}

		return res;
	}

	/**
	 * Finds, for each moving ball, the balls it will touch within this step and sets their new
	 * velocities. If two targets are equally far away, the hit is split between them; otherwise
	 * only the target reached first is hit. Balls set moving by a hit are moved from
	 * notMovingBalls into movingBalls at the end.
	 */
	public void check_balls_collisions()
	{
		int l1=movingBalls.size();

		int l2=notMovingBalls.size();
		ballsToBeRemoved.clear();
		ballsToBeAdded.clear();
		if(movingBalls.size()>0)
			Log.i("some"," \n\n\nBALLS check_balls_collisions()"+movingBalls.size()+"-----------------------------------------------------------: "+check_balls_collisions);
		for(int i=0;i<l1;i++)
		{
			sphere3 ball1=movingBalls.get(i);
			// The candidate list is rebuilt from scratch on each call.
			ball1.balls.clear();

			sphere3 ball2;

			// Starting at i + 1 tests each pair of moving balls once, from the earlier ball.
			// Moving targets already hit this frame are skipped; resting ones are always tested.
			for(int j=i+1;j<l1;j++)
			{
				ball2=movingBalls.get(j);

				if(ball2.inCollision==false)
					if(ballsWillCollide3(ball1, ball2) && !ball1.balls.contains(ball2))
						ball1.balls.add(ball2);
			}

			for(int j=0;j<l2;j++)
			{
				ball2=notMovingBalls.get(j);

				if(ballsWillCollide3(ball1, ball2) && !ball1.balls.contains(ball2))
					ball1.balls.add(ball2);
			}

			if(ball1.balls.size()>0)
			{
				sphere3 ret[]=new sphere3[2];
				float k;
				boolean is2;

				is2=isThereTwoEqualDis(ball1,ball1.balls,ret);

				if(is2==true)
				{
					float K=0.7f;
					sphere3 b;
					Vector2D vel1 = null;
					Vector2D vel2 = null;

					Log.i("some","VEL isThereTwoEqualDis "+"\n ball1.pos.x="+ball1.pos2D.x+" ball1.pos2D.y="+ball1.pos2D.y+"\n ball1.velx="+ball1.velo2D.x+" ball1.velY="+ball1.velo2D.y+"\n ret[0].x="+ret[0].pos2D.x+" ret[0].y="+ret[0].pos2D.y+
							"\n"+" ret[0].vel_x="+ret[0].velo2D.x+" ret[0].vel_y="+ret[0].velo2D.y+"\n ret[1].x="+ret[1].pos2D.x+" ret[1].y="+ret[1].pos2D.y+
							"\n ret[1].vel_x="+ret[1].velo2D.x+" ret[1].vel_y="+ret[1].velo2D.y);
					// b is a throwaway copy of ball1, so the two pairwise hits below change ret[0]
					// and ret[1] without changing ball1. Its velocity is copied again before the
					// second hit because the first hit overwrites it.
					b=new sphere3(0.2f,30f,30f);

					b.velo2D=new Vector2D(ball1.velo2D);
					b.pos2D=new Vector2D(ball1.pos2D);
					repositionBalls(b, ret[0]);

					// A target already hit earlier this frame keeps its earlier velocity, which is
					// added to the new one below.
					if(ret[0].inCollision==true)
					{
						vel1=new Vector2D(ret[0].velo2D);
						if(ball1.index==3)
							b3Rec=true;
					}

					calculateVelocitiesAfterCollision(b, ret[0]);

					// K keeps 70% of each resulting velocity, so a hit that is split three ways
					// loses speed.
					ret[0].velo2D=new Vector2D(ret[0].velo2D.x*K,ret[0].velo2D.y*K);

					if(ret[0].inCollision==true)
						ret[0].velo2D=vel1.add(ret[0].velo2D);

					b.velo2D=new Vector2D(ball1.velo2D);
					if(ret[1].inCollision==true)
						vel2=new Vector2D(ret[1].velo2D);
					calculateVelocitiesAfterCollision(b, ret[1]);

					ret[1].velo2D=new Vector2D(ret[1].velo2D.x*K,ret[1].velo2D.y*K);

					if(ret[1].inCollision==true)
						ret[1].velo2D=vel2.add(ret[1].velo2D);

					ball1.inCollision=true;
					ret[0].inCollision=true;
					ret[1].inCollision=true;

					// Here ballsToBeRemoved collects struck balls that must move from
					// notMovingBalls into movingBalls, which happens in the loop after the outer
					// loop.
					if(movingBalls.contains(ret[0])==false)
						ballsToBeRemoved.add(ret[0]);
					if(movingBalls.contains(ret[1])==false)
						ballsToBeRemoved.add(ret[1]);

					// ball1 bounces off the line through the two targets instead of taking part in
					// an exchange of velocities.
					if(ret[0].equals(ret[1])==false)
						calculateVelocitiesAfterCollision1(ball1, ret[0],ret[1]);

					ball1.velo2D=new Vector2D(ball1.velo2D.x*K,ball1.velo2D.y*K);
				}
				else
				{
					// Targets already hit this frame are dropped; if none are left, ball1 hits
					// nothing this time.
					deleteBallsInCollision(ball1.balls);

					if(ball1.balls.size()>0)
					{
						// Chooses the target with the largest getK, meaning the most approach for
						// the least gap. A target 0.05 away that ball1 closes on at 0.1 scores 2
						// and beats one 0.2 away scoring 0.5. If no score is above 0, the first
						// candidate is kept.
						k=0;
						ret[0]=ball1.balls.get(0);
						for(sphere3 b:ball1.balls)
						{
							float t;
							t=getK(ball1,b);

							if(t>k)
							{
								k=t;
								ret[0]=b;
							}
						}
						ball1.inCollision=true;
						ret[0].inCollision=true;
						// Both balls are first moved to the instant of contact, so the exchange of
						// velocities happens at touching positions.
						repositionBalls(ball1, ret[0]);

						// Tested before the exchange: a target that was at rest must join
						// movingBalls.
						if(ret[0].velo2D.length()==0)
							ballsToBeRemoved.add(ret[0]);
						calculateVelocitiesAfterCollision(ball1, ret[0]);
					}
				}
			}
		}

		for(sphere3 ball:ballsToBeRemoved)
		{
			if(movingBalls.contains(ball)==false)
			{
				movingBalls.add(ball);
				notMovingBalls.remove(ball);
			}
		}
		check_balls_collisions++;
	}

	/**
	 * Returns the value Vector2D.projection gives for ball1's velocity along the centre line,
	 * divided by the gap between the two surfaces (centre distance minus 0.4). A bigger value
	 * means contact sooner. When the balls touch exactly the gap is 0 and the float quotient is
	 * infinite, or NaN if the projection is also 0.
	 */
	public float getK(sphere3 ball1,sphere3 ball2)
	{
		Vector2D v=ball2.pos2D.subtract(ball1.pos2D);

		float vPr=ball1.velo2D.projection(v);
		float d=v.length()-(2*ball1.radius);
		return vPr/d;
	}

	/**
	 * Reflects b1's velocity off the line through b3 and b4, treating the velocity as (x, 0, y) in
	 * 3D so the Android Matrix helpers can rotate it about the Y axis.
	 */
	public void calculateVelocitiesAfterCollision1(sphere3 b1,sphere3 b3,sphere3 b4)
	{
		float rot_matY[]=new float[16];
		float[] vel1={b1.velo2D.x,0,b1.velo2D.y,1};
		float res[]=new float[4];

		Vector2D b3_b4_vec=b3.pos2D.subtract(b4.pos2D);
		// acos gives an angle between 0 and 180 degrees; the sign of the y component extends it to
		// the full circle. If b3 and b4 coincide the length is 0, the angle is NaN, and push is
		// set.
		float dirCos=b3_b4_vec.x/b3_b4_vec.length();
		float dirAngle=(float) (180d/Math.PI*Math.acos(dirCos));
		if(b3_b4_vec.y<0)
			dirAngle=-dirAngle;

		// mirror the velocity about the line through b3 and b4
		Matrix.setRotateM(rot_matY, 0, dirAngle, 0, 1, 0);
		Matrix.multiplyMV(res, 0, rot_matY, 0, vel1, 0);

		// Negating z after rotating the line onto the x axis is the reflection. With the line
		// along +x, a velocity of (1, 0.5) becomes (1, -0.5).
		res[2]=-res[2];

		Matrix.setRotateM(rot_matY, 0, -dirAngle, 0, 1, 0);
		Matrix.multiplyMV(res, 0, rot_matY, 0, res, 0);

		if(Float.isNaN(res[0]) || Float.isNaN(res[2]))
			push=1;
		b1.velo2D.x=res[0];
		b1.velo2D.y=res[2];
	}

	/**
	 * Resolves an elastic hit between two balls of equal mass. Both velocities are rotated so the
	 * centre line lies along x, their x components are swapped while the crossing components stay
	 * put, and both are rotated back. Positions are moved temporarily and restored at the end.
	 * Passing the same ball twice does nothing.
	 */
	public void calculateVelocitiesAfterCollision(sphere3 ball1,sphere3 ball2)
	{
		if(!ball1.equals(ball2))
		{
			Vector2D posBefore1=new Vector2D(ball1.pos2D);
			Vector2D posBefore2=new Vector2D(ball2.pos2D);
			float rot_matY[]=new float[16];
			float[] vel1={ball1.velo2D.x,0,ball1.velo2D.y,1};
			float[] vel2={ball2.velo2D.x,0,ball2.velo2D.y,1};
			float temp[]=new float[4];
			Vector2D dist=ball2.pos2D.subtract(ball1.pos2D);
			ball2.pos2D=new Vector2D(ball2.pos2D.subtract(ball1.pos2D));
			ball1.pos2D=new Vector2D(0f,0f);

			float dirCos=ball2.pos2D.x/dist.length();

			float dirAngle=(float) (180d/Math.PI*Math.acos(dirCos));
			if(ball2.pos2D.y<0)
				dirAngle=-dirAngle;

			// The rotation about Y by dirAngle maps the direction from ball1 to ball2 onto +x, so
			// temp[0] is each ball's speed along the line of centres.
			Matrix.setRotateM(rot_matY, 0, dirAngle, 0, 1, 0);
			Matrix.multiplyMV(temp, 0, rot_matY, 0, vel1, 0);

			if(Float.isNaN(temp[0]) ||Float.isNaN(temp[1]))
				push=1;
			for(int i=0;i<4;i++)
				vel1[i]=temp[i];
			float u1=temp[0];

			Matrix.multiplyMV(temp, 0, rot_matY, 0, vel2, 0);

			if(Float.isNaN(temp[0]) ||Float.isNaN(temp[1]))
				push=1;
			for(int i=0;i<4;i++)
				vel2[i]=temp[i];
			float u2=temp[0];

			float v1,v2;

			// equal masses: the components along the line of centres are exchanged
			v1=u2;
			v2=u1;

			ball1.hitWithBall=true;
			// velK, the loudness of the click that drawBalls plays, is the closing speed over 0.4,
			// capped at 1. For example, with u1 = 0.2 and u2 = 0, v1 = 0 and v2 = 0.2, so velK is
			// 0.2 / 0.4 = 0.5.
			ball1.velK=(v1-v2)/0.4f;
			if(ball1.velK<0)
				ball1.velK=-1*ball1.velK;
			if(ball1.velK>1)
				ball1.velK=1;
			vel1[0]=v1;
			vel2[0]=v2;

			Matrix.setRotateM(rot_matY, 0, -dirAngle, 0, 1, 0);
			Matrix.multiplyMV(temp, 0, rot_matY, 0, vel1, 0);

			if(Float.isNaN(temp[0]) ||Float.isNaN(temp[1]))
				push=1;

			ball1.velo2D.x=temp[0];
			ball1.velo2D.y=temp[2];

			Matrix.multiplyMV(temp, 0, rot_matY, 0, vel2, 0);

			if(Float.isNaN(temp[0]) ||Float.isNaN(temp[1]))
				push=1;

			ball2.velo2D.x=temp[0];
			ball2.velo2D.y=temp[2];

			ball1.pos2D=posBefore1;
			ball2.pos2D=posBefore2;
		}
	}

	/**
	 * Sets ren.overlapped when the centre distance, rounded to 0.1, is below the sum of the radii.
	 * It then moves only the faster ball one full step and reports a hit if it ends within
	 * touching distance; otherwise it defers to Ut.isBallBetweenTwoPoints. A distance of 0.42
	 * rounds to 0.4 and does not count as an overlap.
	 */
	public boolean ballsWillCollide1(sphere3 ball1,sphere3 ball2)
	{
		boolean res=false;
		Vector2D dist1=ball1.pos2D.subtract(ball2.pos2D);
		dist1.length();
		float d=Math.round(dist1.length()*10)/10f;
		if(d<ball1.radius+ball2.radius)
			ren.overlapped=true;
		if (ball1.velo2D.length()>=ball2.velo2D.length())
		{
			Vector2D pos1_after=ball1.pos2D.add(ball1.velo2D);
			Vector2D dist=pos1_after.subtract(ball2.pos2D);
			if(dist.length()<ball1.radius+ball2.radius)
				res=true;
			else
				res=Ut.isBallBetweenTwoPoints(new float[]{ball1.pos2D.x,ball1.pos2D.y},new float[]{pos1_after.x,pos1_after.y}, ball2);
		}
		else
		{
			Vector2D pos2_after=ball2.pos2D.add(ball2.velo2D);
			Vector2D dist=pos2_after.subtract(ball1.pos2D);
			if(dist.length()<ball1.radius+ball2.radius)
				res=true;
			else
				res=Ut.isBallBetweenTwoPoints(new float[]{ball2.pos2D.x,ball2.pos2D.y},new float[]{pos2_after.x,pos2_after.y}, ball1);
		}
		return res;
	}

	/**
	 * The main contact predictor, used by move_ball and check_balls_collisions. It solves for the
	 * time t at which the centres are 0.4 apart, assuming both balls keep their velocities.
	 * Positions are restored on every path, so the method leaves both balls where it found them.
	 */
	public boolean ballsWillCollide3(sphere3 ball1,sphere3 ball2)
	{
		boolean res=false;
		boolean repostion=true;

		Vector2D posBefore1=new Vector2D(ball1.pos2D);
		Vector2D posBefore2=new Vector2D(ball2.pos2D);

		if(repostion==true)
		{
			collisions++;

			// time of contact: |dp + dv*t| = 0.4 solved for t
			float A=(ball1.velo2D.x-ball2.velo2D.x)*(ball1.velo2D.x-ball2.velo2D.x)+(ball1.velo2D.y-ball2.velo2D.y)*(ball1.velo2D.y-ball2.velo2D.y);
			float B=2*((ball1.velo2D.x-ball2.velo2D.x)*(ball1.pos2D.x-ball2.pos2D.x)+(ball1.velo2D.y-ball2.velo2D.y)*(ball1.pos2D.y-ball2.pos2D.y));
			float C=(ball1.pos2D.x-ball2.pos2D.x)*(ball1.pos2D.x-ball2.pos2D.x) + (ball1.pos2D.y-ball2.pos2D.y)*(ball1.pos2D.y-ball2.pos2D.y)-0.16f;

			boolean is_roots=true;
			// A zero discriminant also means no hit: the balls only graze, or their velocities are
			// equal, so both A and B are 0.
			if(B*B - (4*A*C)<0)
				is_roots=false;
			if(B*B - (4*A*C)==0)
				is_roots=false;
			if(is_roots==true)
			{
				float x11=(float) ((-B+ Math.sqrt(B*B - (4*A*C)))/(2 * A));
				float x2=(float) ((-B- Math.sqrt(B*B - (4*A*C)))/(2 * A));

				if((x11==0 || x2==0))
					Log.i("some", "ZERO");
				// Both roots positive means contact lies ahead. For example, ball1 at (0,0) moving
				// (0.1,0) towards a resting ball at (0.45,0) gives roots 0.5 and 8.5. Both balls
				// are advanced by the earlier root, ball1 moves 0.05, no more than its 0.1 step,
				// so the contact falls within this frame.
				if(x11>0 && x2>0)
				{
					float x_final;
					if(x11>x2)
						x_final=x2;
					else
						x_final=x11;
					ball1.pos2D.x=ball1.pos2D.x+(ball1.velo2D.x*x_final);
					ball1.pos2D.y=ball1.pos2D.y+(ball1.velo2D.y*x_final);
					ball2.pos2D.x=ball2.pos2D.x+(ball2.velo2D.x*x_final);
					ball2.pos2D.y=ball2.pos2D.y+(ball2.velo2D.y*x_final);

					Vector2D dis1=ball1.pos2D.subtract(posBefore1);
					Vector2D dis2=ball2.pos2D.subtract(posBefore2);

					// A ball's step covers its move to contact only when t ≤ 1, so contacts beyond
					// this frame are rejected; a resting ball passes trivially.
					if(ball1.velo2D.length()>=dis1.length() && ball2.velo2D.length()>=dis2.length())
					{
						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
						res=true;
					}
					else
					{
						res=false;
						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
					}
				}
				else
				{
					// A root ≤ 0 means the balls are touching, overlapping or already past
					// contact. It counts as a hit only if a root is exactly 0 or the balls are no
					// deeper than the tolerance, and they are closing along the line of centres
					// (pr1 - pr2 > 0). A deeper overlap is never a hit.
					if(x11==0 || x2==0 || posBefore1.subtract(posBefore2).length()>0.4f-DIS_THRESHOLD)
					{
						Vector2D b1_b2_vec=posBefore2.subtract(posBefore1);
						float pr1=ball1.velo2D.projection(b1_b2_vec);
						float pr2=ball2.velo2D.projection(b1_b2_vec);

						res=pr1-pr2>0?true:false;

						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
					}
					else
					{
						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
						res=false;
					}
				}
			}
		}
		else
		{
			res=false;
		}
		return res;
	}

	/**
	 * Older contact predictor built on the same quadratic. It takes the smaller root even when
	 * negative, then accepts the contact only if each ball's move to contact points the same way
	 * as its velocity, component by component. Failing that, a rounded final distance below 0.4
	 * still counts.
	 */
	public boolean ballsWillCollide(sphere3 ball1,sphere3 ball2)
	{
		boolean res=false;
		boolean repostion=true;
		float x_one1,x_one2,x_two1,x_two2,number1,number2;

		Vector2D posBefore1=new Vector2D(ball1.pos2D);
		Vector2D posBefore2=new Vector2D(ball2.pos2D);

		if(repostion==true)
		{
			collisions++;

			// Swapping the order of the differences when ball1 is still leaves the quadratic
			// unchanged: B flips sign twice and A and C are squares.
			if(ball1.velo2D.x==0 && ball1.velo2D.y==0)
			{
				x_one1=ball2.velo2D.x-ball1.velo2D.x;
				number1=ball2.pos2D.x-ball1.pos2D.x;
				x_one2=ball2.velo2D.y-ball1.velo2D.y;
				number2=ball2.pos2D.y-ball1.pos2D.y;
			}
			else
			{
				x_one1=ball1.velo2D.x-ball2.velo2D.x;
				number1=ball1.pos2D.x-ball2.pos2D.x;
				x_one2=ball1.velo2D.y-ball2.velo2D.y;
				number2=ball1.pos2D.y-ball2.pos2D.y;
			}

			x_two1=x_one1*x_one1;
			x_one1=2*x_one1*number1;
			number1=number1*number1;
			x_two2=x_one2*x_one2;
			x_one2=2*x_one2*number2;
			number2=number2*number2;
			x_two1=x_two1+x_two2;
			x_one1=x_one1+x_one2;
			number1=number1+number2;
			number1=number1-(4*(ball1.radius*ball1.radius));

			boolean is_roots=true;
			if((x_one1*x_one1)-(4*x_two1*number1)<0)
				is_roots=false;
			if((x_one1*x_one1)-(4*x_two1*number1)==0)
				is_roots=false;

			if(is_roots==true)
			{
				float x11=(float) ((-x_one1+ Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
				float x2=(float) ((-x_one1- Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
				float x_final;
				if(x11>x2)
					x_final=x2;
				else
					x_final=x11;
				ball1.pos2D.x=ball1.pos2D.x+(ball1.velo2D.x*x_final);
				ball1.pos2D.y=ball1.pos2D.y+(ball1.velo2D.y*x_final);
				ball2.pos2D.x=ball2.pos2D.x+(ball2.velo2D.x*x_final);
				ball2.pos2D.y=ball2.pos2D.y+(ball2.velo2D.y*x_final);

				Vector2D dis1=ball1.pos2D.subtract(posBefore1);
				Vector2D dis2=ball2.pos2D.subtract(posBefore2);

				if(ball1.velo2D.length()>=dis1.length() && ball2.velo2D.length()>=dis2.length())
				{
					Vector2D b1_b2_vector=new Vector2D(posBefore1.subtract(posBefore2));
					// Balls with equal x lie along the y axis; if neither has any y velocity
					// (rounded to 3 decimals), they cannot close along the line of centres.
					if(b1_b2_vector.x==0)
					{
						float y_vel1=Math.round(ball1.velo2D.y*1000)/1000f;
						float y_vel2=Math.round(ball2.velo2D.y*1000)/1000f;
						if(y_vel1==0 && y_vel2==0)
							return false;
					}
					else if(b1_b2_vector.y==0)
					{
						float x_vel1=Math.round(ball1.velo2D.x*1000)/1000f;
						float x_vel2=Math.round(ball2.velo2D.x*1000)/1000f;
						if(x_vel1==0 && x_vel2==0)
							return false;
					}

					// both balls must move towards the contact point in the same direction as their velocity
					if((dis1.x>0 && ball1.velo2D.x>0 && dis1.y>0 && ball1.velo2D.y>0
							|| dis1.x>0 && ball1.velo2D.x>0 && dis1.y<0 && ball1.velo2D.y<0
							|| dis1.x<0 && ball1.velo2D.x<0 && dis1.y<0 && ball1.velo2D.y<0
							|| dis1.x<0 && ball1.velo2D.x<0 && dis1.y>0 && ball1.velo2D.y>0
							|| dis1.x<0 && ball1.velo2D.x<0 && dis1.y==0 && ball1.velo2D.y>0
							|| dis1.x<0 && ball1.velo2D.x<0 && dis1.y==0 && ball1.velo2D.y<0
							|| dis1.x>0 && ball1.velo2D.x>0 && dis1.y==0 && ball1.velo2D.y<0
							|| dis1.x>0 && ball1.velo2D.x>0 && dis1.y==0 && ball1.velo2D.y>0
							|| dis1.y<0 && ball1.velo2D.y<0 && dis1.x==0 && ball1.velo2D.x>0
							|| dis1.y<0 && ball1.velo2D.y<0 && dis1.x==0 && ball1.velo2D.x<0
							|| dis1.y>0 && ball1.velo2D.y>0 && dis1.x==0 && ball1.velo2D.x<0
							|| dis1.y>0 && ball1.velo2D.y>0 && dis1.x==0 && ball1.velo2D.x>0
							|| dis1.x==0 && ball1.velo2D.x==0 && dis1.y<0 && ball1.velo2D.y<0
							|| dis1.x==0 && ball1.velo2D.x==0 && dis1.y>0 && ball1.velo2D.y>0
							|| dis1.y==0 && ball1.velo2D.y==0 && dis1.x<0 && ball1.velo2D.x<0
							|| dis1.y==0 && ball1.velo2D.y==0 && dis1.x>0 && ball1.velo2D.x>0
							|| dis1.y==0 && ball1.velo2D.y==0 && dis1.x==0 && ball1.velo2D.x==0
							&& ball2.velo2D.length()>0
							|| dis1.x==0 && dis1.y==0 && ball1.velo2D.length()>0) && (dis2.x>0
							&& ball2.velo2D.x>0 && dis2.y>0 && ball2.velo2D.y>0
							|| dis2.x>0 && ball2.velo2D.x>0 && dis2.y<0 && ball2.velo2D.y<0
							|| dis2.x<0 && ball2.velo2D.x<0 && dis2.y<0 && ball2.velo2D.y<0
							|| dis2.x<0 && ball2.velo2D.x<0 && dis2.y>0 && ball2.velo2D.y>0
							|| dis2.x<0 && ball2.velo2D.x<0 && dis2.y==0 && ball2.velo2D.y>0
							|| dis2.x<0 && ball2.velo2D.x<0 && dis2.y==0 && ball2.velo2D.y<0
							|| dis2.x>0 && ball2.velo2D.x>0 && dis2.y==0 && ball2.velo2D.y<0
							|| dis2.x>0 && ball2.velo2D.x>0 && dis2.y==0 && ball2.velo2D.y>0
							|| dis2.y<0 && ball2.velo2D.y<0 && dis2.x==0 && ball2.velo2D.x>0
							|| dis2.y<0 && ball2.velo2D.y<0 && dis2.x==0 && ball2.velo2D.x<0
							|| dis2.y>0 && ball2.velo2D.y>0 && dis2.x==0 && ball2.velo2D.x<0
							|| dis2.y>0 && ball2.velo2D.y>0 && dis2.x==0 && ball2.velo2D.x>0
							|| dis2.x==0 && ball2.velo2D.x==0 && dis2.y<0 && ball2.velo2D.y<0
							|| dis2.x==0 && ball2.velo2D.x==0 && dis2.y>0 && ball2.velo2D.y>0
							|| dis2.y==0 && ball2.velo2D.y==0 && dis2.x<0 && ball2.velo2D.x<0
							|| dis2.y==0 && ball2.velo2D.y==0 && dis2.x>0 && ball2.velo2D.x>0
							|| dis2.y==0 && ball2.velo2D.y==0 && dis2.x==0 && ball2.velo2D.x==0
							&& ball1.velo2D.length()>0
							|| dis2.x==0 && dis2.y==0 && ball2.velo2D.length()>0))
					{
						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
						res=true;
					}
					else if(Math.round(ball1.pos2D.subtract(ball2.pos2D).length()*10)/10f<0.4f)
					{
						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
						res=true;
					}
					else
					{
						ball1.pos2D=posBefore1;
						ball2.pos2D=posBefore2;
						res=false;
					}
				}
				else
				{
					ball1.pos2D=posBefore1;
					ball2.pos2D=posBefore2;
					res=false;
				}
			}
			else
			{
				res=false;
			}
		}
		else
		{
			res=false;
		}

		return res;
	}

	/**
	 * Advances both balls one step and reports contact if they then end up closer than 0.39.
	 */
	public boolean ballsWillCollide4(sphere3 ball1,sphere3 ball2)
	{
		Vector2D pos1_after=ball1.pos2D.add(ball1.velo2D);
		Vector2D pos2_after=ball2.pos2D.add(ball2.velo2D);

		return pos1_after.subtract(pos2_after).length()<0.4f-DIS_THRESHOLD;
	}

	/**
	 * Advances ball1 alone by one step. It reports a hit if ball1 then lies within 0.4 of ball2,
	 * and otherwise defers to Ut.isBallBetweenTwoPoints.
	 */
	public boolean ballsWillCollide5(sphere3 ball1,sphere3 ball2)
	{
		boolean res=false;
		Vector2D pos1_after=ball1.pos2D.add(ball1.velo2D);
		Vector2D dist=pos1_after.subtract(ball2.pos2D);
		if(!(dist.length()<0.4f))
			res=Ut.isBallBetweenTwoPoints(new float[]{ball1.pos2D.x,ball1.pos2D.y},new float[]{pos1_after.x,pos1_after.y}, ball2);
		else
			res=true;
		return res;
	}

	/**
	 * Moves both balls along their velocities to the instant their centres are 0.4 apart; any call
	 * leaves delay false. A centre distance from 0.35 up to just under 0.45 rounds to 0.4, which
	 * already counts as touching, so the balls are left alone.
	 */
	public void repositionBalls(sphere3 ball1,sphere3 ball2)
	{
		boolean repostion=true;
		delay=false;

		Vector2D dist_before=ball1.pos2D.subtract(ball2.pos2D);
		float dis3=Math.round(dist_before.length()*10)/10f;
		if(dis3==ball1.radius+ball2.radius)
			repostion=false;

		if(repostion==true)
		{
			collisions++;

			// move both balls back along their velocities to the moment of contact
			float A=(ball1.velo2D.x-ball2.velo2D.x)*(ball1.velo2D.x-ball2.velo2D.x)+(ball1.velo2D.y-ball2.velo2D.y)*(ball1.velo2D.y-ball2.velo2D.y);
			float B=2*((ball1.velo2D.x-ball2.velo2D.x)*(ball1.pos2D.x-ball2.pos2D.x)+(ball1.velo2D.y-ball2.velo2D.y)*(ball1.pos2D.y-ball2.pos2D.y));
			float C=(ball1.pos2D.x-ball2.pos2D.x)*(ball1.pos2D.x-ball2.pos2D.x) + (ball1.pos2D.y-ball2.pos2D.y)*(ball1.pos2D.y-ball2.pos2D.y)-0.16f;

			boolean is_roots=true;
			if(B*B - (4*A*C)<0)
				is_roots=false;
			if(B*B - (4*A*C)==0)
				is_roots=false;

			if(is_roots==true)
			{
				float x1=(float) ((-B+ Math.sqrt(B*B - (4*A*C)))/(2 * A));
				float x2=(float) ((-B- Math.sqrt(B*B - (4*A*C)))/(2 * A));

				// The smaller root is used whenever either root is positive, so overlapping balls
				// are pulled back. For example, ball1 at (0,0) moving (0.1,0) and a resting ball
				// at (0.3,0) give roots 7 and -1, and ball1 steps back to (-0.1,0), exactly 0.4
				// away.
				if(x1>0|| x2>0)
				{
					float x_final;

					if(x1>x2)
						x_final=x2;
					else
						x_final=x1;

					ball1.pos2D.x=ball1.pos2D.x+(ball1.velo2D.x*x_final);
					ball1.pos2D.y=ball1.pos2D.y+(ball1.velo2D.y*x_final);
					ball2.pos2D.x=ball2.pos2D.x+(ball2.velo2D.x*x_final);
					ball2.pos2D.y=ball2.pos2D.y+(ball2.velo2D.y*x_final);
				}
			}
		}
	}

	/**
	 * Order matters: init_balls_pos runs before pan exists, so it skips the score reset. The
	 * computer is given pan, which solo play also uses for its score, and the human is given pan1.
	 */
	void create_game_objects(GL10 gl)
	{
		float diffuse[]={0.5f,0.5f,0.5f,0.0f};
		float spot_dir[]={0f,-1f,1f};
		l1=new Light(diffuse,spot_dir,180f,gl);
		l2=new Light(diffuse,spot_dir,180f,gl);
		create_balls(gl);
		init_balls_pos(gl);

		room=new Room();
		table=new Table();
		cue=new Cue(0.2f,0.05f,50f,5f,this);

		computerCue=new Cue(0.1f,0.05f,50f,4f,this);

		camera=new Camera(ren);
		camera.set_rot_mat(0f);
		camera.set_trmat(0f, 1.7f);

		button=new Button(100,0.2f);
		button.get_screen_coords(gl);

		pan=new Panel(0.3f,0.2f,-1.5f,1.2f,-4f);
		pan.set_texture(gl, MyGLRenderer.context,0);
		pan1=new Panel(0.3f,0.2f,-1.5f,1.2f,-4f);
		pan1.set_texture(gl, MyGLRenderer.context,0);
		computor=new Computor(pan);
		human=new Human(pan1);
		exit_but=new SquareButton(1f,0.8f,-0.5f,-0.5f,-4f);
		exit_but.get_screen_coords(gl);
		exit_but.set_texture(gl, MyGLRenderer.context, 0);
		replay_but=new SquareButton(1f,0.8f,0.5f,-0.5f,-4f);
		replay_but.get_screen_coords(gl);
		replay_but.set_texture(gl, MyGLRenderer.context, 1);

		victory=new Panel(2f,1.5f,0f,0.5f,-4f);
		victory.set_texture(gl, MyGLRenderer.context, 17);
		game_over=new Panel(2f,1.5f,0f,0.5f,-4f);
		game_over.set_texture(gl, MyGLRenderer.context, 18);
	}

	void drawObjects(GL10 gl,float angle,float cue_an)
	{
		float cue_angle=cue_an;
		set_cue_angle(cue_angle);

		// Each scene object resets its own modelview and reapplies the camera before its own
		// transform, so the transforms of different objects never pile up.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT|GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);

		l1.clear_MVmatrix(gl);
		camera.move(gl,reset,angle);
		// Lights are positioned after the camera transform, so they stay fixed in the room as the
		// camera turns.
		l1.set_position(new float[]{0f,5f,-4f,1.0f},gl);

		l2.clear_MVmatrix(gl);
		camera.move(gl,reset,angle);
		l2.set_position(new float[]{0f,5f,-6f,1.0f},gl);

		drawBalls(gl,angle);

		room.clear_MVmatrix(gl);
		camera.move(gl,reset,angle);
		room.move(0, 3.5f, 12.5f, gl);
		room.draw(gl);

		table.clear_MVmatrix(gl);
		camera.move(gl,reset,angle);
		table.draw(gl);

		gl.glEnable(GL10.GL_CULL_FACE);

		// Sets which wind direction is front.
		gl.glFrontFace(GL10.GL_CW);

		// The player's cue is drawn in view space and stays in front of the camera; cue.get_pos
		// slides it along z while it is drawn back and struck.
		gl.glLoadIdentity();

		gl.glTranslatef(0,init_cam_ymove,init_cam_zmove);
		gl.glRotatef(init_cam_an,1f,0f,0f);
		gl.glTranslatef(0,0.1f, cue.get_pos());

		gl.glRotatef(0,0f, 0f,1f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glFrontFace(GL10.GL_CCW);

		if(computor.isActive==false)
			cue.draw1(gl);

		// The computer's cue is placed in world space at the cue ball, or at cachedPos while the
		// ball has not been re-read. It is turned by angle1, tilted down 15 degrees and pushed
		// back by its length plus cuePos.
		if(computor.isActive==true)
		{
			gl.glLoadIdentity();

			camera.move(gl,reset,angle);

			if(computor.goToNewPosition==true)
				gl.glTranslatef(balls[0].pos2D.x, 0, balls[0].pos2D.y);
			else
				gl.glTranslatef(computor.cachedPos[0], 0, computor.cachedPos[1]);
			gl.glRotatef(computor.angle1,0,1,0);

			gl.glRotatef(-15,1,0,0);

			gl.glTranslatef(0f, 0.2f, computerCue.length+computor.cuePos+0.3f);
			gl.glEnable(GL10.GL_DEPTH_TEST);

			computerCue.draw1(gl);
		}

		gl.glDisable(GL10.GL_DEPTH_TEST);
		// Clearing the flag queues one strike sound per stroke. move_objects reads the same flag
		// to call cue.strike() for the player, so which of the two runs first in a frame decides
		// whether that call happens.
		if(cue.isStriking==true)
		{
			SoundPlayer.Sound sound=new SoundPlayer.Sound();

			sound.sound=1;
			sound.loudness=cue.forceK;
			player.putSound(sound);
			cue.isStriking=false;
		}

		gl.glDisable(GL10.GL_CULL_FACE);
		// Cleared only after every camera.move of this frame, so a reset requested at the end of
		// the previous frame is applied exactly once.
		reset=false;

		gl.glLoadIdentity();
		gl.glTranslatef(1.7f,-0.8f,-4f);

		// Lighting is turned off so the panels and buttons keep their texture colours; blending is
		// on only for the button.
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		button.draw(gl);

		gl.glDisable(GL10.GL_BLEND);
		gl.glLoadIdentity();
		gl.glTranslatef(-1.5F,1.2f, -4f);
		pan.draw(gl);
		if(OpenGLES10Activity.withComputor==true)
		{
			gl.glLoadIdentity();
			gl.glTranslatef(1.5F,1.2f, -4f);
			pan1.draw(gl);
		}
		// End-of-game overlay: the game-over panel if gameover is set, otherwise the victory
		// panel, and in both cases the exit and replay buttons.
		if(endOfGame==true)
		{
			if(gameover==true)
			{
				gl.glLoadIdentity();
				gl.glTranslatef(game_over.pos[0],game_over.pos[1], game_over.pos[2]);
				game_over.draw(gl);
			}
			else
			{
				gl.glLoadIdentity();
				gl.glTranslatef(victory.pos[0],victory.pos[1], victory.pos[2]);
				victory.draw(gl);
			}

			gl.glLoadIdentity();
			gl.glTranslatef(exit_but.pos[0],exit_but.pos[1], exit_but.pos[2]);
			exit_but.draw(gl);

			gl.glLoadIdentity();
			gl.glTranslatef(replay_but.pos[0],replay_but.pos[1], replay_but.pos[2]);
			replay_but.draw(gl);
		}
		gl.glEnable(GL10.GL_LIGHTING);

		if(OpenGLES10Activity.withComputor==false)
		{
			// The shot is over once motion is set and vel_zero agrees. movingBalls is cleared, and
			// the cue angle and camera reset for the next stroke.
			if(motion==true && vel_zero())
			{
				movingBalls.clear();
				MyGLRenderer.tcue_angle=cue_an;
				motion=false;
				MyGLRenderer.motion=false;
				reset=true;
			}
		}
		else
		{
			if(motion==true && vel_zero())
			{
				Log.i("some", "vel_zero");
				movingBalls.clear();
				// The camera resets whenever the player shoots next: either the player pocketed a
				// ball and keeps the turn, or the computer pocketed none and loses it.
				if(ball_hit && human.isActive || (ball_hit==false && computor.isActive))
				{
					MyGLRenderer.tcue_angle=cue_an;

					reset=true;
				}

				// Pocketing an object ball keeps the turn and uses up ball_hit; otherwise the
				// turns swap.
				if(ball_hit==false)
					swapPlayersStates();
				else
					ball_hit=false;

				MyGLRenderer.motion=false;
				motion=false;

				// Makes the computer's cue follow the cue ball's current position the next time it
				// is drawn.
				computor.goToNewPosition=true;
			}
		}

		gl.glFlush();
	}

	Vector2D get_striking_ball_pos()
	{
		return balls[0].get_pos();
	}
	void set_cue_angle(float an)
	{
		cue.set_angle(an);
	}
	float get_cue_angle()
	{
		return cue.get_angle();
	}
	void set_cam_angle(float angle)
	{
		camera.set_angle(angle);
	}
	float get_cam_angle()
	{
		return camera.get_angle();
	}

	/**
	 * Steps the ball forward by one velocity to test it against its assigned pocket, then steps it
	 * back, so its position is unchanged. With test fixed to true only the second branch runs: the
	 * ball starts falling once it is within hole_rad + 0.1 of the pocket centre, for example 0.5
	 * for a corner pocket.
	 */
	void shot_in_hole_check(sphere3 ball)
	{
		Log.i("some", "HOLE shot_in_hole_check");
		boolean test=true;
		ball.pos2D.x=ball.pos2D.x+ball.velo2D.x;
		ball.pos2D.y=ball.pos2D.y+ball.velo2D.y;
		Vector2D dist=ball.pos2D.subtract(new Vector2D(ball.hole_coords[0],ball.hole_coords[1]));
		if(test==false)
		{
			if(dist.length()<=0.6f|| dist.length()<=0.6f|| dist.length()<=0.6f|| dist.length()<=0.6f
					|| dist.length()<=0.5f|| dist.length()<=0.5f)
			{
				ball.alive=false;
				ball.velo2D.x=0;
				ball.velo2D.y=0;
			}
		}
		else
		{
			if(dist.length()<=ball.hole_rad+0.1f)
			{
				ball.rotating=true;
				Log.i("some", "HOLE shot_in_hole_check ball.rotating="+ball.rotating+" ball.index="+ball.index);
				// Only an object ball sets ball_hit; a falling cue ball does not keep the turn.
				if(ball.index!=0)
					ball_hit=true;
			}
		}
		ball.pos2D.x=ball.pos2D.x-ball.velo2D.x;
		ball.pos2D.y=ball.pos2D.y-ball.velo2D.y;
	}

	/**
	 * Solves when the ball's path meets a circle of radius ball.radius + hole_rad around the hole,
	 * and needs two crossings. It then measures the distance from the hole centre to the line of
	 * motion and reports a fall when that is within hole_rad.
	 */
	public boolean will_fall_in_hole(sphere3 ball,float[] hole_coords)
	{
		boolean res=false;
		float[] new_pos;
		float[] res_vec;
		float k,dis,x_final,C;
		float[] norm_vec;
		float x1,x2;
		float[] norm;
		float x_one1=ball.velo2D.x;
		float x_one2=ball.velo2D.y;
		float number1=ball.pos2D.x-hole_coords[0];
		float number2=ball.pos2D.y-hole_coords[1];
		float x_two1=x_one1*x_one1;
		float x_two2=x_one2*x_one2;

		x_one1=2*x_one1*number1;
		x_one2=2*x_one2*number2;

		number1=number1*number1;

		number2=number2*number2;
		x_one1=x_one1+x_one2;

		x_two1=x_two1+x_two2;

		number1=number1+number2;
		number1=number1-((ball.radius+ball.hole_rad)*(ball.radius+ball.hole_rad));

		if((x_one1*x_one1)-(4*x_two1*number1)>0)
		{
			x1=(float) ((-x_one1+ Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
			x2=(float) ((-x_one1- Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));

			if(x1>x2)
				x_final=x1;
			else
				x_final=x2;

			new_pos = new float[]{ball.pos2D.x+(ball.velo2D.x*x_final),ball.pos2D.y+(ball.velo2D.y*x_final)};
			res_vec=new float[]{new_pos[0]-ball.pos2D.x,new_pos[1]-ball.pos2D.y};
			// norm is perpendicular to the motion. k is |norm·hole + C|, the hole's offset from
			// the line of motion measured along this unnormalised normal.
			norm=new float[]{res_vec[1],-res_vec[0]};

			// distance from the hole centre to the line of motion
			C=-(norm[0]*ball.pos2D.x+norm[1]*ball.pos2D.y);
			k=hole_coords[0]*norm[0]+hole_coords[1]*norm[1]+C;
			if(k<0)
				k=-k;

			norm_vec=new float[]{norm[0],0,norm[1]};

			dis=k/Ut.get_3Dvector_length(norm_vec);
			if(dis<=ball.hole_rad)
				res=true;
		}

		return res;
	}

	/**
	 * Predicts where the ball rolls to if nothing stops it, treating x and y apart. Each component
	 * is summed as a geometric series with ratio 0.97 over n steps. For a speed of 0.1, n =
	 * floor(ln(0.01)/ln(0.97)) - 1 = 150, and the distance is 0.1(1 - 0.97^150)/0.03, about 3.30.
	 * Signs are restored afterwards, and a zero component adds nothing.
	 */
	public void find_end_pos(sphere3 ball,float[] end_pos)
	{
		float total_x_way=0,total_y_way=0;
		float n;
		float x_way=ball.velo2D.x;
		if(x_way<0)
			x_way=-x_way;

		float y_way=ball.velo2D.y;
		if(y_way<0)
			y_way=-y_way;

		// velocity is damped by 0.97 per step until it drops below 0.001; sum of the geometric series
		if(x_way!=0)
		{
			n=(float)(Math.floor(Math.log(0.001f/x_way)/Math.log(0.97f))-1);
			total_x_way=(float)(x_way*(1- Math.pow(0.97f, n)))/(1-0.97f);
		}
		if(y_way!=0)
		{
			n=(float)(Math.floor(Math.log(0.001f/y_way)/Math.log(0.97f))-1);
			total_y_way=(float)(y_way*(1- Math.pow(0.97f, n)))/(1-0.97f);
		}
		if(ball.velo2D.x<0)
			total_x_way=-total_x_way;

		if(ball.velo2D.y<0)
			total_y_way=-total_y_way;

		end_pos[0]=ball.pos2D.x+total_x_way;
		end_pos[1]=ball.pos2D.y+total_y_way;
	}

	/**
	 * Uses find_end_pos and the Ut vector helpers. The sign returned by Ut.projection_2Dvec picks
	 * one of two distance measures, and the ball is pocketed when that distance is within
	 * ball.hole_rad. Callers must set hole_rad first, as check_board_collision does.
	 */
	public boolean will_fall_in_hole1(sphere3 ball,float[] hole_coords)
	{
		boolean res=true;
		float dis;
		float[] end_p=new float[2];
		find_end_pos(ball, end_p);

		float[] center_vec=new float[2];
		float[] vel_vect=new float[]{ball.velo2D.x,ball.velo2D.y};
		Ut.find_2Dvec(end_p, hole_coords, center_vec);

		if(Ut.projection_2Dvec(center_vec, vel_vect)>0)
			dis=Ut.get_2Dvector_length(center_vec);
		else
			dis=Ut.get_dis_between_vec_and_point(vel_vect, hole_coords,ball);

		if(dis<=ball.hole_rad)
			res=true;
		else
			res=false;

		return res;
	}

	public void check_board_corners_collision(sphere3 ball)
	{
	}

	/**
	 * Handles at most one cushion per call, testing right, left, far and near in that order. The
	 * ball centre stays within x -2.3..2.3 and y -9.6..-0.4. If the next step would leave that
	 * range, the ball is moved to the boundary, unless it is near a pocket and heading into it,
	 * and the velocity component towards the cushion is flipped.
	 */
	public void check_board_collision(sphere3 ball)
	{
		Log.i("some", "HOLE check_board_collision ball.index="+ball.index+" x="+ball.pos2D.x+" y="+ball.pos2D.y+"\nvX="+ball.velo2D.x+" vY="+ball.velo2D.y);
		float x_one1,x_two1,number1,x1,x2;
		float cor=0.3f;
		float x_final;
		boolean test=true;

		float posX_before=ball.pos2D.x;
		float posY_before=ball.pos2D.y;
		float velX_before=ball.velo2D.x;
		float velY_before=ball.velo2D.y;

		if(ball.pos2D.x+ball.velo2D.x>2.5f-0.2f)
		{
			x_one1=ball.velo2D.x;

			// velK, the cushion-sound loudness, is the speed towards the cushion over 0.4 plus
			// 0.3, capped at 1. A speed of 0.1 gives 0.55.
			if(ball.velo2D.x>0)
				ball.velK=ball.velo2D.x/0.4f;
			else
				ball.velK=ball.velo2D.x/-0.4f;

			ball.velK=ball.velK+cor;
			if(ball.velK>1)
				ball.velK=1;

			// Solving (x - 2.5 + vx·t)² = r² gives the times the centre is 0.2 from the cushion
			// line at 2.5. The smaller root stops it at 2.3: from x = 2.25 with vx = 0.1, the
			// roots are 0.5 and 4.5, so x becomes 2.3.
			number1=ball.pos2D.x-2.5f;
			x_two1=x_one1*x_one1;

			x_one1=2*x_one1*number1;

			number1=number1*number1;

			number1=number1-(ball.radius*ball.radius);

			x1=(float) ((-x_one1+ Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
			x2=(float) ((-x_one1- Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));

			if(x1>x2)
				x_final=x2;
			else
				x_final=x1;

			ball.pos2D.x=ball.pos2D.x+(ball.velo2D.x*x_final);
			ball.pos2D.y=ball.pos2D.y+(ball.velo2D.y*x_final);

			// Near a corner or side pocket the ball may go in rather than bounce. In that case
			// position and velocity are rolled back, and the pocket is recorded with
			// not_check_board, so shot_in_hole_check takes over from the next frame.
			if(ball.pos2D.y<0 && ball.pos2D.y>-ANGE_HOLE_RAD-0.2f)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole4_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 hole4_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;

					ball.hole_coords=hole4_coord;
					ball.not_check_board=true;
				}
				else
					ball.velo2D.x=-ball.velo2D.x;
			}
			else
			if(ball.pos2D.y<-9.4f && ball.pos2D.y>-10f)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole3_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole3 hole3_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;

					ball.hole_coords=hole3_coord;
					ball.not_check_board=true;
				}
				else
					ball.velo2D.x=-ball.velo2D.x;
			}
			else
			if((ball.pos2D.y<-4.5f && ball.pos2D.y>-5) || (ball.pos2D.y>-5.5f && ball.pos2D.y<-5))
			{
				ball.hole_rad=MED_HOLE_RAD;
				if(will_fall_in_hole1(ball,medhole2_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole2 medhole2_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;

					ball.hole_coords=medhole2_coord;
					ball.not_check_board=true;
				}
				else
					ball.velo2D.x=-ball.velo2D.x;
			}
			else
			{
				ball.velo2D.x=-ball.velo2D.x;
			}

			if(test==false)
			{
				if(ball.pos2D.y<-ANGE_HOLE_RAD && ball.pos2D.y>-ANGE_HOLE_RAD-0.2f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=45;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
				}
				else
				if(ball.pos2D.y<-9.6f && ball.pos2D.y>-9.8f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=-45;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
				}
			}

			// The part of this step's velocity left after contact is stored, and
			// just_moved_to_board keeps move_ball from moving the ball again until drawBalls has
			// played the cushion sound and cleared the flag.
			ball.velo2D_at_board.x=ball.velo2D.x-(ball.velo2D.x*x_final);
			ball.velo2D_at_board.y=ball.velo2D.y-(ball.velo2D.y*x_final);
			ball.at_board=true;
			ball.just_moved_to_board=true;
		}
		else
		if(ball.pos2D.x+ball.velo2D.x<-2.5f+0.2f)
		{
			Log.i("some", "HOLE ball.pos2D.x + ball.velo2D.x < -2.5f + 0.2f ="+(ball.pos2D.x + ball.velo2D.x < -2.5f + 0.2f));
			x_one1=ball.velo2D.x;

			if(ball.velo2D.x>0)
				ball.velK=ball.velo2D.x/0.4f;
			else
				ball.velK=ball.velo2D.x/-0.4f;

			ball.velK=ball.velK+cor;
			if(ball.velK>1)
				ball.velK=1;

			// Mirror image of the right cushion: the cushion line is at -2.5 and the centre stops
			// at -2.3, with pockets hole1, hole2 and medhole1.
			number1=ball.pos2D.x+2.5f;

			x_two1=x_one1*x_one1;
			x_one1=2*x_one1*number1;

			number1=number1*number1;

			number1=number1-(ball.radius*ball.radius);

			x1=(float) ((-x_one1+ Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
			x2=(float) ((-x_one1- Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));

			if(x1>x2)
				x_final=x2;
			else
				x_final=x1;

			ball.pos2D.x=ball.pos2D.x+(ball.velo2D.x*x_final);
			ball.pos2D.y=ball.pos2D.y+(ball.velo2D.y*x_final);

			if(ball.pos2D.y<0 && ball.pos2D.y>-ANGE_HOLE_RAD-0.2f)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole1_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 hole1_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;

					ball.hole_coords=hole1_coord;
					ball.not_check_board=true;
				}
				else
					ball.velo2D.x=-ball.velo2D.x;
			}

			else if(ball.pos2D.y<-9.4f && ball.pos2D.y>-10f)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole2_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 hole2_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;

					ball.hole_coords=hole2_coord;
					ball.not_check_board=true;
				}
				else
					ball.velo2D.x=-ball.velo2D.x;
			}

			else
			if((ball.pos2D.y<-4.5f && ball.pos2D.y>-5) || (ball.pos2D.y>-5.5f && ball.pos2D.y<-5))
			{
				ball.hole_rad=MED_HOLE_RAD;
				Log.i("some", "HOLE check_board_collision  before will_fall_in_hole1 medhole1_coord ball.index="+ball.index);
				if(will_fall_in_hole1(ball,medhole1_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 medhole1_coord ball.index="+ball.index);
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;

					ball.hole_coords=medhole1_coord;
					ball.not_check_board=true;
				}
				else
					ball.velo2D.x=-ball.velo2D.x;
			}
			else
			{
				ball.velo2D.x=-ball.velo2D.x;
			}

			if(test==false)
			{
				if(ball.pos2D.y<-ANGE_HOLE_RAD && ball.pos2D.y>-ANGE_HOLE_RAD-0.2f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=-90;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
					ball.not_check_board=true;
				}
				else
				if(ball.pos2D.y<-9.6f && ball.pos2D.y>-9.8f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=90;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
					ball.not_check_board=true;
				}
			}

			ball.velo2D_at_board.x=ball.velo2D.x-(ball.velo2D.x*x_final);
			ball.velo2D_at_board.y=ball.velo2D.y-(ball.velo2D.y*x_final);
			ball.at_board=true;
			ball.just_moved_to_board=true;
		}
		else
		if(ball.pos2D.y+ball.velo2D.y<-9.6f)
		{
			x_one1=ball.velo2D.y;

			if(ball.velo2D.y>0)
				ball.velK=ball.velo2D.y/0.4f;
			else
				ball.velK=ball.velo2D.y/-0.4f;

			ball.velK=ball.velK+cor;
			if(ball.velK>1)
				ball.velK=1;
			// Far cushion: solving against y = -9.8 ± 0.2 stops the centre at -9.6, with corner
			// pockets hole2 and hole3 checked for x within 0.6 of the sides.
			number1=ball.pos2D.y+9.8f;

			x_two1=x_one1*x_one1;
			x_one1=2*x_one1*number1;

			number1=number1*number1;

			number1=number1-(ball.radius*ball.radius);

			x1=(float) ((-x_one1+ Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
			x2=(float) ((-x_one1- Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));

			if(x1>x2)
				x_final=x2;
			else
				x_final=x1;

			ball.pos2D.x=ball.pos2D.x+(ball.velo2D.x*x_final);
			ball.pos2D.y=ball.pos2D.y+(ball.velo2D.y*x_final);

			if(ball.pos2D.x<-2.1f && ball.pos2D.x>-2.7)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole2_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 hole2_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;
					ball.not_check_board=true;
					ball.hole_coords=hole2_coord;
				}
				else
					ball.velo2D.y=-ball.velo2D.y;
			}

			else if(ball.pos2D.x>2.1f && ball.pos2D.x<2.7f)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole3_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 hole3_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;
					ball.not_check_board=true;
					ball.hole_coords=hole3_coord;
				}
				else
					ball.velo2D.y=-ball.velo2D.y;
			}
			else
				ball.velo2D.y=-ball.velo2D.y;

			if(test==false)
			{
				if(ball.pos2D.x>-2.3f && ball.pos2D.x<-2.1f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=-45;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
				}
				else
				if(ball.pos2D.x<2.3f && ball.pos2D.x>2.1f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=45;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
				}
			}

			ball.velo2D_at_board.x=ball.velo2D.x-(ball.velo2D.x*x_final);
			ball.velo2D_at_board.y=ball.velo2D.y-(ball.velo2D.y*x_final);
			ball.at_board=true;
			ball.just_moved_to_board=true;
		}
		else
		if(ball.pos2D.y+ball.velo2D.y>-0.4f)
		{
			x_one1=ball.velo2D.y;

			if(ball.velo2D.y>0)
				ball.velK=ball.velo2D.y/0.4f;
			else
				ball.velK=ball.velo2D.y/-0.4f;

			ball.velK=ball.velK+cor;
			if(ball.velK>1)
				ball.velK=1;
			// Near cushion: solving against y = -0.2 ± 0.2 stops a ball moving towards +y at -0.4,
			// with corner pockets hole1 and hole4.
			number1=ball.pos2D.y+0.2f;
			x_two1=x_one1*x_one1;
			x_one1=2*x_one1*number1;

			number1=number1*number1;

			number1=number1-(ball.radius*ball.radius);

			x1=(float) ((-x_one1+ Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));
			x2=(float) ((-x_one1- Math.sqrt((x_one1*x_one1)-(4*x_two1*number1)))/(2 * x_two1));

			if(x1>x2)
				x_final=x2;
			else
				x_final=x1;

			ball.pos2D.x=ball.pos2D.x+(ball.velo2D.x*x_final);
			ball.pos2D.y=ball.pos2D.y+(ball.velo2D.y*x_final);

			if(ball.pos2D.x<-2.1f && ball.pos2D.x>-2.7)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole1_coord)==true)
				{
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;
					ball.not_check_board=true;
					ball.hole_coords=hole1_coord;
				}
				else
					ball.velo2D.y=-ball.velo2D.y;
			}

			else if(ball.pos2D.x>2.1f && ball.pos2D.x<2.7f)
			{
				ball.hole_rad=ANGE_HOLE_RAD;
				if(will_fall_in_hole1(ball,hole4_coord)==true)
				{
					Log.i("some", "HOLE check_board_collision  will_fall_in_hole1 hole4_coord");
					ball.pos2D.x=posX_before;
					ball.pos2D.y=posY_before;
					ball.velo2D.x=velX_before;
					ball.velo2D.y=velY_before;
					ball.not_check_board=true;
					ball.hole_coords=hole4_coord;
				}
				else
					ball.velo2D.y=-ball.velo2D.y;
			}
			else
				ball.velo2D.y=-ball.velo2D.y;

			if(test==false)
			{
				if(ball.pos2D.x>-2.3f && ball.pos2D.x<-2.1f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=90;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
					ball.not_check_board=true;
				}
				else
				if(ball.pos2D.x<2.3f && ball.pos2D.x>2.1f)
				{
					float[] vel={ball.velo2D.x,0f,ball.velo2D.y};
					float[] res=new float [] {0f,0f,0f};
					float[] rot_mat=new float[9];
					float angle=-90;
					Ut.set_rot_matY3(rot_mat, angle);
					Ut.mult_mat9_3(rot_mat, vel, res);
					ball.velo2D.x=res[0];
					ball.velo2D.y=res[2];
					ball.not_check_board=true;
				}
			}

			ball.velo2D_at_board.x=ball.velo2D.x-(ball.velo2D.x*x_final);
			ball.velo2D_at_board.y=ball.velo2D.y-(ball.velo2D.y*x_final);
			ball.at_board=true;
			ball.just_moved_to_board=true;
		}
	}

	public void move_balls(GL10 gl,float angle)
	{
	}

	/**
	 * Draws each live ball at its table position, lifted by its 0.2 radius and rolled by its own
	 * matrices. While a ball falls, it is tipped by rot_anZ about an axis turned by rot_anY, and
	 * rot_anZ grows 5 degrees a frame. Pending sounds are queued here: click, cushion, and a
	 * single drop when a ball has just been pocketed.
	 */
	public void drawBalls(GL10 gl,float angle)
	{
		int l=balls.length;
		for(int i=0; i<l;i++)
		{
			if(balls[i].alive==true)
			{
				balls[i].clear_MVmatrix(gl);
				camera.move(gl,reset,angle);
				balls[i].move(balls[i].get_pos().x, 0, balls[i].get_pos().y, gl);

				balls[i].rotate(-balls[i].rot_anY,0,1,0,gl);
				balls[i].rotate(balls[i].rot_anZ,1,0,0,gl);
				if(balls[i].rotating==true)
					balls[i].rot_anZ+=5f;
				balls[i].rotate(balls[i].rot_anY,0,1,0,gl);
				balls[i].move(0, 0.2f, 0, gl);

				gl.glMultMatrixf(balls[i].rot_matY_op, 0);
				gl.glMultMatrixf(balls[i].rot_matX, 0);
				gl.glMultMatrixf(balls[i].rot_matY, 0);
				gl.glMultMatrixf(balls[i].res_mat, 0);
				if(balls[i].hitWithBall==true)
				{
					SoundPlayer.Sound sound=new SoundPlayer.Sound();

					sound.sound=0;
					sound.loudness=balls[i].velK;
					player.putSound(sound);
					balls[i].hitWithBall=false;
				}
				if(balls[i].just_moved_to_board==true)
				{
					// Clearing this flag is what lets move_ball move the ball again after a
					// cushion hit, so each ball must be drawn once per frame.
					balls[i].just_moved_to_board=false;

					SoundPlayer.Sound sound=new SoundPlayer.Sound();

					sound.sound=2;
					sound.loudness=balls[i].velK;
					player.putSound(sound);
				}
				balls[i].draw(gl);
			}
			else
			if(balls[i].fallingDown==true)
			{
				balls[i].fallingDown=false;
				SoundPlayer.Sound sound=new SoundPlayer.Sound();
				sound.sound=3;
				sound.loudness=1;
				player.putSound(sound);
			}
		}
	}

	/**
	 * Toggles each side's flag on its own, so the turn swaps only while exactly one side is
	 * active. The computer's justBecameActive flag makes move_objects post its message once.
	 */
	void swapPlayersStates()
	{
		if(human.isActive)
			human.isActive=false;
		else
			human.isActive=true;

		if(computor.isActive)
			computor.isActive=false;
		else
		{
			computor.justBecameActive=true;
			computor.isActive=true;
		}
	}

	/**
	 * Places the cue ball at a random spot more than 0.6 from every live object ball, retrying
	 * until one is found, and resets its pocket and falling state.
	 */
	void setMainBallNewPos()
	{
		boolean placeIsEmpty=false;
		float exact_x,exact_y;
		exact_x=exact_y=0;
		Random r = new Random();
		while(placeIsEmpty==false)
		{
			// Integer division truncates, so x is one of -2, -1, 0 or 1 and y one of -1 to -8: the
			// cue ball lands on a whole-unit grid point.
			exact_x=(r.nextInt(400)-200)/100;

			exact_y=-(r.nextInt(800)+100)/100;

			boolean busy=false;
			for(int i=1;i<balls.length;i++)
			{
				if(balls[i].alive==true)
				{
					float[] vec={exact_x-balls[i].pos2D.x,exact_y-balls[i].pos2D.y};
					if(Ut.get_2Dvector_length(vec)<0.6f)
						busy=true;
				}
			}
			if(busy==false)
				placeIsEmpty=true;
		}
		balls[0].at_board=false;
		balls[0].not_check_board=false;
		balls[0].rot_anY=0;
		balls[0].rot_anZ=1;
		balls[0].rotating=false;
		balls[0].alive=true;
		balls[0].pos2D.x=exact_x;
		balls[0].pos2D.y=exact_y;
	}

	/**
	 * Runs the computer's turn while no shot is in motion, one stage per frame: post a notice when
	 * it becomes active, think, compute velocity and aim, draw the cue back, then strike. After
	 * that, all balls move one step, and the player's cue is animated or struck.
	 */
	public void move_objects(GL10 gl,float an)
	{
		if(OpenGLES10Activity.withComputor==true && computor.isActive==true && motion==false)
		{
			if(computor.justBecameActive==true)
			{
				computor.justBecameActive=false;
				Message m=new Message();
				m.what=666;

				OpenGLES10Activity.mhandler.sendMessage(m);
			}

			// Velocity and aim are computed once, when thinking has just ended; until then think()
			// runs each frame.
			if(computor.justStoppedThinking==true && computor.drawingBack==false && computor.isReady==false)
			{
				computor.calculatedVel=computor.calculateVelocity();
				computor.findAngle();

				computor.justStoppedThinking=false;
				computor.drawingBack=true;
			}
			else
			{
				computor.thinking=true;
				computor.think();
			}

			if(computor.drawingBack==true)
				computor.drawBackCue();

			if(computor.isReady==true)
			{
				computor.strike(computor.calculateVelocity());
				computor.isReady=false;
				// Setting isStriking with full force only makes drawObjects play the strike sound.
				// The check below skips cue.strike() while the computer is active.
				cue.isStriking=true;
				cue.forceK=1;
			}
		}
		move_ball(gl, an);

		if(cue.drawingBack==true)
			cue.drawBack();

		if(cue.isStriking==true && (computor.isActive==false))
		{
			cue.strike();
			MyGLRenderer.cueStriking=false;
		}
	}
}
