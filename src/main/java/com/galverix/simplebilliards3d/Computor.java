/*
 * Runs a computer player that chooses and plays a shot for the cue ball, GameController.balls[0],
 * over many calls. think() counts calls until a fixed delay ends. calculateVelocity() then builds
 * chains from the cue ball through an alive object ball to a hole, sorts them by path length and
 * returns the velocity of the first chain with no blocking ball, or falls back to aiming straight
 * at the first alive ball. findAngle() and strike() read calculatedVel, which must already hold
 * the chosen velocity. drawBackCue() moves cuePos back and sets isReady once the cue is fully
 * drawn.
 */
package com.galverix.simplebilliards3d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class Computor extends Player {
    public boolean goToNewPosition = false;
    public boolean justBecameActive = false;
    public float angle1 = 0;
    /**
     * drawBackCue adds ONE_STEP to cuePos until it reaches CUE_MAX_OFFSET, so a full draw from 0
     * takes about 50 calls (1 / 0.02).
     */
    final float CUE_MAX_OFFSET = 1f;
    final float ONE_STEP = 0.02f;
    public float cuePos = 0;
    public float[] calculatedVel = null;
    public boolean justStoppedThinking = false;
    public boolean drawingBack = false;
    /**
     * think() ends the thinking phase on the 151st call after a reset, because its check is
     * strictly greater than this value.
     */
    private final int THINKING_TIME = 150;
    /**
     * Cue ball position recorded at the moment strike() hands the velocity to the renderer.
     */
    public float[] cachedPos;
    boolean thinking = true;
    boolean isReady = false;

    /**
     * Distance in degrees between the measured ball-to-hole angle and the angle wanted for the
     * current hole; it is reused for each hole in buildStrikingChains.
     */
    float dif;

    /**
     * Candidate balls for each hole. Each list grows in step with the matching BallHole*Vectors
     * list, so entry j of one pairs with entry j of the other.
     */
    ArrayList<sphere3> inHole1Balls = new ArrayList<>();
    ArrayList<sphere3> inHole2Balls = new ArrayList<>();
    ArrayList<sphere3> inHole3Balls = new ArrayList<>();
    ArrayList<sphere3> inMedHole1Balls = new ArrayList<>();
    ArrayList<sphere3> inMedHole2Balls = new ArrayList<>();
    ArrayList<sphere3> inHole4Balls = new ArrayList<>();
    /**
     * Holds the six per-hole lists in the fixed order hole1, hole2, hole3, hole4, medhole1,
     * medhole2. The switch in buildStrikingChains maps index i back to hole coordinates using this
     * same order.
     */
    ArrayList<ArrayList<sphere3>> inHolesBalls = new ArrayList<>();

    ArrayList<float[]> BallHole1Vectors = new ArrayList<>();
    ArrayList<float[]> BallHole2Vectors = new ArrayList<>();
    ArrayList<float[]> BallHole3Vectors = new ArrayList<>();
    ArrayList<float[]> BallMedHole1Vectors = new ArrayList<>();
    ArrayList<float[]> BallMedHole2Vectors = new ArrayList<>();
    ArrayList<float[]> BallHole4Vectors = new ArrayList<>();
    ArrayList<strikingChain> StrikingChains = new ArrayList<>();
    ArrayList<ArrayList<float[]>> BallHolesVectors = new ArrayList<>();

    /**
     * Scratch output for Ut.find_2Dvec. An accepted vector is copied into a new array before the
     * next hole's call overwrites this buffer.
     */
    float[] BallHoleVector = new float[2];
    float[] beatingBallVelocity = new float[2];
    float[] ballPos = new float[2];
    float[] HolePos = new float[2];
    /**
     * Reference directions along the y axis that the ball-to-hole vectors are measured against.
     */
    float[] BoardVector1 = {0, -1};
    float[] BoardVector2 = {0, 1};
    float angle;
    private int thinkingCounter = 0;

    Computor(Panel pan) {
        super();
        this.pan = pan;
    }

    /**
     * Moves the cue back by one step per call. When the limit is reached, it stops drawing and
     * marks the shot ready, so the caller can stop calling it and strike.
     */
    public void drawBackCue() {
        if (cuePos < CUE_MAX_OFFSET) {
            cuePos += ONE_STEP;
        } else {
            drawingBack = false;
            isReady = true;

        }
    }

    /**
     * Turns calculatedVel into a cue angle in degrees, measured from the (0, -1) direction. For
     * example, (0, -1) gives cos 1, so 0°. (-1, 0) gives cos 0, so 90°, and (1, 0) gives -90°
     * because a positive x flips the sign. acos alone only covers 0..180, so the sign of x picks
     * the side. A zero vector makes the division yield NaN.
     */
    public void findAngle() {
        float cos = -calculatedVel[1] /
                ((float) Math.sqrt(calculatedVel[1] * calculatedVel[1] + calculatedVel[0] * calculatedVel[0]));
        angle1 = (float) (Math.acos(cos) * 180 / Math.PI);

        if (calculatedVel[0] > 0) {
            angle1 = -angle1;
        }
    }

    /**
     * Publishes the chosen velocity through MyGLRenderer's static fields and starts motion. It
     * then caches the cue ball's position and resets the cue offset for the next shot.
     */
    void strike(float[] mainBallVel) {
        MyGLRenderer.veloX = calculatedVel[0];
        MyGLRenderer.veloY = calculatedVel[1];
        MyGLRenderer.motionStarted = true;
        cachedPos = new float[]{GameController.balls[0].pos2D.x, GameController.balls[0].pos2D.y};
        cuePos = 0;
        goToNewPosition = false;
    }

    /**
     * Collects, for each hole, the alive object balls whose direction to that hole lies near the
     * angle wanted for that hole. It then turns each candidate into a three-point chain of cue
     * ball, ball and hole. All lists are cleared first, so each call replaces the results of the
     * previous one.
     */
    void buildStrikingChains() {
        StrikingChains.clear();
        BallHole1Vectors.clear();
        BallHole2Vectors.clear();
        BallHole3Vectors.clear();
        BallHole4Vectors.clear();
        BallMedHole1Vectors.clear();
        BallMedHole2Vectors.clear();
        inHole1Balls.clear();
        inHole2Balls.clear();
        inHole3Balls.clear();
        inHole4Balls.clear();
        inMedHole1Balls.clear();
        inMedHole2Balls.clear();
        inHolesBalls.clear();
        BallHolesVectors.clear();
        // Offset added to or subtracted from the corner hole coordinates when picking candidates.
        // The chains built below use a smaller offset of 0.1, and the middle holes use none.
        float correction = 0.5f;

        for (int i = 1; i < GameController.balls.length; i++) {
            if (GameController.balls[i].alive) {
                ballPos[0] = GameController.balls[i].pos2D.x;
                ballPos[1] = GameController.balls[i].pos2D.y;
                //********************************************** 1-st PIT ****************************************
                Ut.find_2Dvec(new float[]{GameController.hole1_coord[0] + correction,
                        GameController.hole1_coord[1] - correction}, ballPos, BallHoleVector);
                angle = Ut.find_angle_between_two2Dvectors(BoardVector1, BallHoleVector);
                // Folds an obtuse angle onto its supplement, so 150° becomes 30°. The 45° test
                // below then gives dif = 15, and the ball is accepted because 15 < 30.
                if (angle > 90) {
                    angle = 180f - angle;
                }
                if (angle > 45) dif = (angle - 45);
                else dif = (45 - angle);

                // Accepts balls whose angle is within 30° of the 45° diagonal, that is, an angle
                // strictly between 15° and 75°.
                if (dif < 30) {
                    BallHole1Vectors.add(new float[]{BallHoleVector[0], BallHoleVector[1]});
                    inHole1Balls.add(GameController.balls[i]);


                }
                //**************************************** 2-nd PIT **********************************************
                Ut.find_2Dvec(new float[]{GameController.hole2_coord[0] + correction,
                        GameController.hole2_coord[1] + correction}, ballPos, BallHoleVector);
                angle = Ut.find_angle_between_two2Dvectors(BoardVector2, BallHoleVector);

                if (angle > 45) dif = (angle - 45);
                else dif = (45 - angle);
                if (dif < 30) {
                    BallHole2Vectors.add(new float[]{BallHoleVector[0], BallHoleVector[1]});
                    inHole2Balls.add(GameController.balls[i]);

                }

                //***************************************** 3-rd PIT ********************************************
                Ut.find_2Dvec(new float[]{GameController.hole3_coord[0] - correction,
                        GameController.hole3_coord[1] + correction}, ballPos, BallHoleVector);
                angle = Ut.find_angle_between_two2Dvectors(BoardVector2, BallHoleVector);
                if (angle > 90) {
                    angle = 180f - angle;
                }
                if (angle > 45) dif = (angle - 45);
                else dif = (45 - angle);
                if (dif < 30) {
                    BallHole3Vectors.add(new float[]{BallHoleVector[0], BallHoleVector[1]});
                    inHole3Balls.add(GameController.balls[i]);

                }

                //********************************************4-th PIT*************************************************
                Ut.find_2Dvec(new float[]{GameController.hole4_coord[0] - correction,
                        GameController.hole4_coord[1] - correction}, ballPos, BallHoleVector);
                angle = Ut.find_angle_between_two2Dvectors(BoardVector1, BallHoleVector);
                if (angle > 90) {
                    angle = 180f - angle;
                }
                if (angle > 45) dif = (angle - 45);
                else dif = (45 - angle);
                if (dif < 30) {
                    BallHole4Vectors.add(new float[]{BallHoleVector[0], BallHoleVector[1]});
                    inHole4Balls.add(GameController.balls[i]);

                }

                //*********************************************** MED HOLES *******************************************

                Ut.find_2Dvec(new float[]{GameController.medhole1_coord[0], GameController.medhole1_coord[1]}, ballPos, BallHoleVector);
                // For the middle holes the wanted angle is 90° with a 60° margin. An angle of 100°
                // gives dif = 10 and is accepted, while 20° gives dif = 70 and is rejected.
                angle = Ut.find_angle_between_two2Dvectors(BoardVector1, BallHoleVector);
                if (angle > 90) {
                    dif = angle - 90;
                } else dif = 90 - angle;

                if (dif < 60) {
                    BallMedHole1Vectors.add(new float[]{BallHoleVector[0], BallHoleVector[1]});
                    inMedHole1Balls.add(GameController.balls[i]);
                }

                Ut.find_2Dvec(new float[]{GameController.medhole2_coord[0], GameController.medhole2_coord[1]}, ballPos, BallHoleVector);
                angle = Ut.find_angle_between_two2Dvectors(BoardVector1, BallHoleVector);

                if (angle > 90) {
                    dif = angle - 90;
                } else dif = 90 - angle;

                if (dif < 60) {
                    BallMedHole2Vectors.add(new float[]{BallHoleVector[0], BallHoleVector[1]});
                    inMedHole2Balls.add(GameController.balls[i]);
                }
            }
        }
        inHolesBalls.add(inHole1Balls);
        inHolesBalls.add(inHole2Balls);
        inHolesBalls.add(inHole3Balls);
        inHolesBalls.add(inHole4Balls);
        inHolesBalls.add(inMedHole1Balls);
        inHolesBalls.add(inMedHole2Balls);

        BallHolesVectors.add(BallHole1Vectors);
        BallHolesVectors.add(BallHole2Vectors);
        BallHolesVectors.add(BallHole3Vectors);
        BallHolesVectors.add(BallHole4Vectors);
        BallHolesVectors.add(BallMedHole1Vectors);
        BallHolesVectors.add(BallMedHole2Vectors);


        // Receives the target point of the hole for each chain; the switch below sets it from the
        // list index i.
        float[] hole_coords = new float[2];

        if (inHolesBalls.size() != 0) {
            for (int i = 0; i < inHolesBalls.size(); i++) {
                for (int j = 0; j < inHolesBalls.get(i).size(); j++) {
                    sphere3 ball = inHolesBalls.get(i).get(j);
                    float[] vec = BallHolesVectors.get(i).get(j);
                    // vec comes from the same index j as ball, thanks to the lists being filled in
                    // step. Ut works out the cue ball velocity that sends ball along vec.
                    float[] vel = Ut.findVelFromOneBallToSecond(GameController.balls[0], ball, vec);

                    // Corner chain endpoints are moved 0.1 toward the table in the same sign
                    // pattern as the candidate offset. The middle holes use the stored coordinate
                    // array itself.
                    switch (i) {
                        case 0:
                            hole_coords = new float[]{GameController.hole1_coord[0] + 0.1f,
                                    GameController.hole1_coord[1] - 0.1f};
                            break;
                        case 1:
                            hole_coords = new float[]{GameController.hole2_coord[0] + 0.1f,
                                    GameController.hole2_coord[1] + 0.1f};
                            break;
                        case 2:
                            hole_coords = new float[]{GameController.hole3_coord[0] - 0.1f,
                                    GameController.hole3_coord[1] + 0.1f};
                            break;
                        case 3:
                            hole_coords = new float[]{GameController.hole4_coord[0] - 0.1f,
                                    GameController.hole4_coord[1] - 0.1f};
                            break;
                        case 4:
                            hole_coords = GameController.medhole1_coord;
                            break;
                        case 5:
                            hole_coords = GameController.medhole2_coord;
                            break;
                    }

                    // Keeps only velocities whose components are both nonzero, so a velocity lying
                    // exactly along either axis is also dropped.
                    if (vel[0] != 0 && vel[1] != 0) {
                        strikingChain chain = new strikingChain(vel, vec);
                        chain.BallIndex = ball.index;
                        // The point order matters: length() and isClear() walk consecutive pairs,
                        // cue ball to ball and then ball to hole.
                        chain.addPoint(new float[]{GameController.balls[0].pos2D.x, GameController.balls[0].pos2D.y});
                        chain.addPoint(new float[]{ball.pos2D.x, ball.pos2D.y});
                        chain.addPoint(hole_coords);
                        StrikingChains.add(chain);
                    }
                }
            }
        }
    }

    /**
     * Returns the velocity of the shortest chain whose segments all pass the clearance check. If
     * there is no such chain, it aims straight at the first alive object ball.
     */
    float[] calculateVelocity() {
        buildStrikingChains();
        // Sorts the chains in ascending order of total path length, so the loop tries shorter
        // shots first.
        Collections.sort(StrikingChains, new ComComparator());

        for (strikingChain chain : StrikingChains) {
            if (chain.isClear()) {
                return chain.mainBallVel;
            }
        }

        return findVelBetweenMainAndFirstAliveBall();
    }


    /**
     * Call once per frame while thinking. After the delay it raises justStoppedThinking and resets
     * the counter, so a later phase can start again from zero.
     */
    void think() {
        thinkingCounter++;
        if (thinkingCounter > THINKING_TIME) {
            justStoppedThinking = true;
            thinkingCounter = 0;
            thinking = false;

        }
    }

    private boolean isStrikingChainClear(float[] hole_coords, float[] ball_coords, int ballIndex) {

        boolean is1 = Ut.isThereBallBetweenTwoPoints(ball_coords, hole_coords, ballIndex);
        boolean is2 = Ut.isThereBallBetweenTwoPoints(ball_coords, new float[]{GameController.balls[0].pos2D.x,
                GameController.balls[0].pos2D.y}, ballIndex);
        return !is1 && !is2;
    }

    /**
     * Aims the cue ball directly at the first alive ball other than the cue ball, at a fixed speed
     * of 0.4. This lookup relies on each ball's index equalling its position in
     * GameController.balls.
     */
    private float[] findVelBetweenMainAndFirstAliveBall() {
        float[] point1 = {GameController.balls[0].pos2D.x, GameController.balls[0].pos2D.y};
        float[] point2 = new float[2];
        int ballIndex = 0;

        // If no such ball is found, ballIndex stays 0 and the target point is the cue ball's own
        // position.
        for (sphere3 ball : GameController.balls) {
            if (ball.alive && ball.index != 0) {
                ballIndex = ball.index;
                break;
            }
        }

        float[] vel = {0, 0.4f};

        point2[0] = GameController.balls[ballIndex].pos2D.x;
        point2[1] = GameController.balls[ballIndex].pos2D.y;
        Ut.find_2Dvec(point1, point2, vel);
        vel = Ut.get_normalized_vector2D(vel);

        // Scales the unit direction to length 0.4. For example, a target straight along +y gives
        // (0, 0.4).
        vel[0] = vel[0] * 0.4f;
        vel[1] = vel[1] * 0.4f;

        return vel;
    }

    /**
     * A shot path stored as an ordered list of points, together with the cue ball velocity that
     * starts it, the ball-to-hole vector and the index of the ball to be pocketed.
     */
    class strikingChain {
        ArrayList<float[]> points;
        float length;
        int BallIndex;
        float[] mainBallVel;
        float[] holeBallVector;

        strikingChain(float[] mainBallVel, float[] holeBallVector) {
            length = 0f;
            points = new ArrayList<>();

            this.mainBallVel = mainBallVel;
            this.holeBallVector = holeBallVector;
        }

        void addPoint(float[] point) {
            points.add(point);
        }

        /**
         * Sums the lengths of consecutive segments. With points cue (0,0), ball (3,4) and hole
         * (3,10), the result is 5 + 6 = 11. Each call also stores the sum in the length field.
         */
        float length() {
            float l = 0f;
            for (int i = 0; i < points.size() - 1; i++) {
                l = l + Ut.findDistanceBetweenTwo2DPoints(points.get(i), points.get(i + 1));
            }
            length = l;
            return l;
        }

        /**
         * Reports false as soon as any segment has a ball between its ends. The target ball's
         * index is passed to each check.
         */
        boolean isClear() {
            boolean is = true;

            for (int i = 0; i < points.size() - 1; i++) {
                if (Ut.isThereBallBetweenTwoPoints(points.get(i), points.get(i + 1), BallIndex)) {
                    is = false;
                    break;
                }
            }

            return is;
        }
    }

    /**
     * Orders chains by ascending path length. Only the sign of the returned value matters, so 8
     * and -8 act like 1 and -1. length() is recomputed on each comparison.
     */
    class ComComparator implements Comparator<strikingChain> {
        @Override
        public int compare(strikingChain chain1, strikingChain chain2) {
            return (chain1.length() > chain2.length()) ? 8
                    : (chain1.length() < chain2.length()) ? -8 : 0;
        }
    }
}
